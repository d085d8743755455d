// Stand-in for the billing library's purchase (part of the billing stand-in in stubs/unnamed).
package unnamed;

public class Purchase {
    public final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }
}
