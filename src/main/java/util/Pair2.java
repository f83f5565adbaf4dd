/*
 * A mutable two-field pair whose equality, hash and text form all depend only on its first and
 * second values, with null allowed in either field.
 */
package util;

import java.util.Objects;

public class Pair2<F, S> {
    public F first;
    public S second;

    @Override
    public boolean equals(Object obj) {
        // instanceof accepts subclasses and ignores type arguments, so a Pair2 of Integers equals
        // a Pair2 of Objects holding the same values.
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        if (Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // A null component hashes as 0, so a pair of two nulls hashes to 0. Because XOR is
        // symmetric, the pairs (a, b) and (b, a) get the same hash.
        int hashCode = this.first == null ? 0 : this.first.hashCode();
        if (this.second != null) {
            i = this.second.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        // Both fields go through StringBuilder.append, so first "a" with second null prints as
        // "Pair{a null}".
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(this.first);
        sb.append(" ");
        sb.append(this.second);
        sb.append("}");
        return sb.toString();
    }
}
