/*
 * Holds a string value with an integer code and an absolute expiry time in epoch milliseconds,
 * fixed when the object is built.
 */
package unnamed;

class ValueData {
    public long expiredAt;    //过期时间
    public int code;
    public String value;

    /**
     * The expiry is computed once here, e.g. built at 1,000 ms it expires at 86,401,000 ms;
     * nothing in this class refreshes it.
     */
    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 一天后过期
        this.expiredAt = System.currentTimeMillis() + 86400000L;
    }


    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiredAt +
                '}';
    }
}
