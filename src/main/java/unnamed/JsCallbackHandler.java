/*
 * Callback that receives a JavaScript function handle to invoke.
 */
package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

public interface JsCallbackHandler {

    void invoke( JsFunctionCallback oriFunction );
}
