package supplier;

/** The state shared by the value suppliers, held by SupplierHolder. */
public class SupplierState {
}
