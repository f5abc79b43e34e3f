package supplier;

public final class SupplierHolder {
   public static final SupplierState instance = new SupplierState();
}
