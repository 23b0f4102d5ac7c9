/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: SKU details query parameters (a the type, b the SKUs).
 */
package c.a.a.a;

import java.util.List;

public class i_2 {
    public String a;
    public List<String> b;
}
