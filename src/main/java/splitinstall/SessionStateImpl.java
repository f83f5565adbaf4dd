/*
 * Immutable value object for one split install session: ids, status codes, download byte counts,
 * and nullable module, language and intent lists. Accessors return the stored fields as they are,
 * and equals, hashCode and toString are built from all nine fields, so two states with equal
 * fields behave the same as map or set keys.
 */
package splitinstall;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.List;

public final class SessionStateImpl extends SessionStateBase {

  public final int sessionId;
  public final int status;
  public final int errorCode;
  public final long bytesDownloaded;
  public final long totalBytesToDownload;
  /**
   * Nullable fields are stored and returned as given; no empty-list default replaces null.
   */
  @Nullable public final List<String> moduleNames;
  @Nullable public final List<String> languages;
  @Nullable public final PendingIntent resolutionIntent;
  @Nullable public final List<Intent> splitFileIntents;

  public SessionStateImpl(
          int sessionId,
          int status,
          int errorCode,
          long bytesDownloaded,
          long totalBytesToDownload,
          @Nullable List<String> moduleNames,
          @Nullable List<String> languages,
          @Nullable PendingIntent resolutionIntent,
          @Nullable List<Intent> splitFileIntents) {
    this.sessionId = sessionId;
    this.status = status;
    this.errorCode = errorCode;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.moduleNames = moduleNames;
    this.languages = languages;
    this.resolutionIntent = resolutionIntent;
    this.splitFileIntents = splitFileIntents;
  }

  @Override
  public final int sessionId() {
    return sessionId;
  }

  @Override
  public final int status() {
    return status;
  }

  @Override
  public final int errorCode() {
    return errorCode;
  }

  @Override
  public final long bytesDownloaded() {
    return bytesDownloaded;
  }

  @Override
  public final long totalBytesToDownload() {
    return totalBytesToDownload;
  }

  @Nullable
  @Override
  public final List<String> moduleNamesNullable() {
    return moduleNames;
  }

  @Nullable
  @Override
  public final List<String> languagesNullable() {
    return languages;
  }

  @Nullable
  @Override
  @Deprecated
  public final PendingIntent resolutionIntent() {
    return resolutionIntent;
  }

  @Nullable
  @Override
  public final List<Intent> splitFileIntents() {
    return splitFileIntents;
  }

  /**
   * Accepts any SessionStateBase, not only this class, and compares through the other object's
   * accessors, so another subclass carrying the same values counts as equal. Two nulls match; a
   * null on one side and a value on the other does not. Primitives use ==, reference fields their
   * own equals.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SessionStateBase) {
      SessionStateBase that = (SessionStateBase) o;
      return (this.sessionId == that.sessionId())
              && (this.status == that.status())
              && (this.errorCode == that.errorCode())
              && (this.bytesDownloaded == that.bytesDownloaded())
              && (this.totalBytesToDownload == that.totalBytesToDownload())
              && (this.moduleNames == null
              ? that.moduleNamesNullable() == null
              : this.moduleNames.equals(that.moduleNamesNullable()))
              && (this.languages == null
                      ? that.languagesNullable() == null
                      : this.languages.equals(that.languagesNullable()))
              && (this.resolutionIntent == null
                      ? that.resolutionIntent() == null
                      : this.resolutionIntent.equals(that.resolutionIntent()))
              && (this.splitFileIntents == null
                      ? that.splitFileIntents() == null
                      : this.splitFileIntents.equals(that.splitFileIntents()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes each field in turn by multiplying by 1000003 and XOR-ing in the field's hash; int
    // overflow simply wraps. Each long is folded as (v >>> 32) ^ v, and the compound ^= keeps only
    // the low 32 bits: for v = 0x100000001 the fold gives 0x100000000, whose low 32 bits are zero,
    // so that field leaves h unchanged. Null references contribute 0, matching equals, where two
    // nulls are equal.
    int h = 1;
    h *= 1000003;
    h ^= sessionId;
    h *= 1000003;
    h ^= status;
    h *= 1000003;
    h ^= errorCode;
    h *= 1000003;
    h ^= (bytesDownloaded >>> 32) ^ bytesDownloaded;
    h *= 1000003;
    h ^= (totalBytesToDownload >>> 32) ^ totalBytesToDownload;
    h *= 1000003;
    h ^= (moduleNames == null) ? 0 : moduleNames.hashCode();
    h *= 1000003;
    h ^= (languages == null) ? 0 : languages.hashCode();
    h *= 1000003;
    h ^= (resolutionIntent == null) ? 0 : resolutionIntent.hashCode();
    h *= 1000003;
    h ^= (splitFileIntents == null) ? 0 : splitFileIntents.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    // The labels moduleNamesNullable and languagesNullable name the accessors rather than the
    // fields.
    return "SplitInstallSessionState{"
            + "sessionId=" + sessionId + ", "
            + "status=" + status + ", "
            + "errorCode=" + errorCode + ", "
            + "bytesDownloaded=" + bytesDownloaded + ", "
            + "totalBytesToDownload=" + totalBytesToDownload + ", "
            + "moduleNamesNullable=" + moduleNames + ", "
            + "languagesNullable=" + languages + ", "
            + "resolutionIntent=" + resolutionIntent + ", "
            + "splitFileIntents=" + splitFileIntents
            + "}";
  }
}
