/*
 * Collects (language, splitId, languageSplitId) triples grouped by splitId, then freezes them into
 * an unmodifiable LanguageMap.
 */
package splitinstall;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LanguageMapBuilder {
  public final Map<String, Map<String, String>> map = new HashMap<>();

  /**
   * A repeated language for the same splitId overwrites the earlier languageSplitId; returns this
   * for chaining.
   */
  public LanguageMapBuilder put(String language, String splitId, String languageSplitId) {
    if (!map.containsKey(splitId)) {
      map.put(splitId, new HashMap<>());
    }

    Map<String, String> splitMap = map.get(splitId);

    splitMap.put(language, languageSplitId);

    return this;
  }

  /**
   * Copies each inner map before wrapping it, so later put calls do not change a LanguageMap
   * already built.
   */
  public LanguageMap build() {
    Map<String, Map<String, String>> mapCopy = new HashMap<>();

    for (Map.Entry<String, Map<String, String>> entry : map.entrySet()) {
      String splitId = entry.getKey();
      Map<String, String> languageMapCopy = new HashMap<>(entry.getValue());

      mapCopy.put(splitId, Collections.unmodifiableMap(languageMapCopy));
    }

    return new LanguageMap(Collections.unmodifiableMap(mapCopy));
  }
}
