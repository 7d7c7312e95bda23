package androidx.appcompat.widget;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map builder: entries keep the order they were put in. */
public final class b0_2 {
  private final LinkedHashMap<Object, Object> entries;

  private boolean duplicateKey;

  public b0_2(int expectedSize) {
    entries = new LinkedHashMap<>(expectedSize);
  }

  /** A key put twice keeps its last value. */
  public b0_2 n(Object key, Object value) {
    if (entries.put(key, value) != null) {
      duplicateKey = true;
    }
    return this;
  }

  /** With throwIfDuplicateKeys, a key that was put twice fails the build. */
  public Map c(boolean throwIfDuplicateKeys) {
    if (throwIfDuplicateKeys && duplicateKey) {
      throw new IllegalArgumentException("Multiple entries with same key");
    }
    return Collections.unmodifiableMap(entries);
  }
}
