package unnamed;

import android.content.Context;

/** Navigation service of the CRO business, registered by NavServiceRegistrar (impl ServiceImpl). */
public interface NavigationService {

    void clearRoute(String orderInfo);

    /**
     * Starts guidance with the given CRO options; stopGuide ends it.
     */
    void startGuide(Context context, CroOptions options);

    void stopGuide();

    void setPlate(String plate);
}
