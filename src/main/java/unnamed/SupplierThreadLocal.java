/*
 * Thread-local whose value on each thread comes from the supplier when that thread first reads it.
 */
package unnamed;

import java.util.function.Supplier;

public final class SupplierThreadLocal extends ThreadLocal {
   public final Supplier supplier;

   public SupplierThreadLocal(Supplier supplier) {
      this.supplier = supplier;
   }

   @Override
   public Object initialValue() {
      return this.supplier.get();
   }
}
