/*
 * Passes the text through StringDecoder.decode and returns the decoded result to the caller.
 */
package unnamed;

public class DecodeHelper {

    public static String decodeText(String text) {
        String decoded = com.obraren.step_obraren.StringDecoder.decode(text);
        if(67108864L> System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return decoded;
    }

}
