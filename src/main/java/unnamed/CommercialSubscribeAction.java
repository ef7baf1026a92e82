package unnamed;

/** "commercialSubscribe": subscribes the driver to a commercial offer (SubscribeAction). */
public class CommercialSubscribeAction extends SubscribeAction {
    @Override
    public String path() {
        return "/api/v1/driver/commercial/subscribe";
    }
}
