/*
 * Forwards each NavigationService call to the CroManager singleton with its arguments unchanged:
 * clearRoute goes to disableAudioRecord, startGuide to setup, stopGuide to initIfExpired and
 * setPlate to setOrderInfo. The router creates this class as a singleton.
 */
package unnamed;

import android.content.Context;

import com.valdevia.router.interfaces.annotation.RouterService;

/**
 * NavigationService服务实现
 * <p>
 * Description: 根据外部传入的参数，触发相关逻辑，仅充当粘合剂，不做逻辑处理
 */
@RouterService(interfaces = NavigationService.class, singleton = true)
public class ServiceImpl implements NavigationService {
    @Override
    public void clearRoute(String orderInfo) {
        CroManager.getInstance().disableAudioRecord(orderInfo);
    }

    @Override
    public void startGuide(Context context, CroOptions options) {
        CroManager.getInstance().setup(context, options);
    }

    @Override
    public void stopGuide() {
        CroManager.getInstance().initIfExpired();
    }

    @Override
    public void setPlate(String plate) {
        CroManager.getInstance().setOrderInfo(plate);
    }
}
