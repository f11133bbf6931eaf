/* Stand-in for Play Billing: ProductDetailsResponseListener, given the queried products' details. */
package billingclient;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
}
