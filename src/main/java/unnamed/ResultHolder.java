package unnamed;

import com.google.android.gms.common.api.Result;

/** Receives the result of an API call. */
public interface ResultHolder {
  void setResult(Result result);
}
