package unnamed;

/** "discountSubscribe": subscribes the driver to a discount (SubscribeAction). */
public class DiscountSubscribeAction extends SubscribeAction {
    @Override
    public String path() {
        // Only the path differs from SubscribeAction; everything else is inherited.
        return "/api/v1/driver/discount/subscribe";
    }
}
