/*
 * Session key wrapping a RemoteUserInfo built from package name, pid and uid. Equality and hash
 * code both delegate to that object, so two keys match exactly when their RemoteUserInfo values
 * are equal, which keeps them consistent as hash map keys.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import java.util.Objects;

/**
 * Implementation of {@link SessionKey} which stores an instance of
 * {@link MediaSessionManager.RemoteUserInfo} and compares them equivalently.
 */
public final class UserInfoKey implements SessionKey {

  public final MediaSessionManager.RemoteUserInfo remoteUserInfo;

  public UserInfoKey(String packageName, int pid, int uid) {
    remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof UserInfoKey)) {
      return false;
    }

    UserInfoKey key = (UserInfoKey) obj;
    return remoteUserInfo.equals(key.remoteUserInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(remoteUserInfo);
  }
}
