/*
 * Abstract SafeParcelable base that declares no members of its own.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class BaseLayer extends AbstractSafeParcelable {

}
