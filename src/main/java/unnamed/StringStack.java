/*
 * Process-wide last-in-first-out stack of non-empty strings, where peek and pop on an empty stack
 * are harmless.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringStack {
    public static StringStack instance;
    public List<String> items;

    public StringStack() {
        items = new ArrayList<String>();
    }

    public static StringStack getInstance() {
        if (instance == null) {
            synchronized (StringStack.class) {
                if (instance == null) {
                    instance = new StringStack();
                }
            }
        }
        return instance;
    }

    public void push(String item) {
        // Null and empty strings are ignored, so size counts only real entries.
        if (!TextUtils.isEmpty(item)) {
            items.add(item);
        }
    }

    public String peek() {
        // An empty stack yields an empty string rather than null.
        String historyUrl = "";
        if(items.size()>0){
            historyUrl = items.get(items.size()-1);
        }
        return historyUrl;
    }

    public int size() {
        return items.size();
    }

    /**
     * Removes the top entry without returning it; on an empty stack nothing happens.
     */
    public void pop() {
        if(items.size()>0){
            items.remove(items.size()-1);
        }
    }


}
