/*
 * Wraps a two-level map whose inner maps pair a language key with a split name, and filters those
 * inner maps down to requested languages.
 */
package splitinstall;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map of languages; for each language, contains a map of split name to language split.
 */
public final class LanguageMap {
  public final Map<String, Map<String, String>> map;

  public LanguageMap(Map<String, Map<String, String>> map) {
    this.map = map;
  }

  /**
   * For every outer key, keeps the inner values whose language key is in languages; a key with no
   * match still appears, mapped to an empty unmodifiable set. Example: {base: {fr: base_fr, de:
   * base_de}} filtered by [fr] yields {base: {base_fr}}. The returned outer map is a mutable
   * HashMap.
   */
  public final Map<String, Set<String>> filterByLanguages(Collection<String> languages) {
    Map<String, Set<String>> out = new HashMap<>();


    for (String str : map.keySet()) {
      Set<String> cur = new HashSet<>();
      if (!map.containsKey(str)) {
        cur = Collections.emptySet();
      } else {
        Map<String, String> languageMap = map.get(str);
        for (Map.Entry<String, String> entry : languageMap.entrySet()) {
          String lang = entry.getKey();
          String splitName = entry.getValue();

          if (languages.contains(lang)) {
            cur.add(splitName);
          }
        }
        cur = Collections.unmodifiableSet(cur);
      }
      out.put(str, cur);
    }

    return out;
  }
}
