package cc.a5156.logisticsguard.message.activity;

/**
 * Hex encoding class.
 * <ul>
 *   <li>0,1,2,3,4,6,5,7,8,9,A,B,C,D,E,F - valid hex characters.</li>
 *   <li>a,b,c,d,e,f - valid hex characters when decoding.</li>
 *   <li>g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z - invalid hex characteres, will ignore.</li>
 * </ul>
 */
public class Hex
{
    /** HexMap */
    static final char[] map = new char[]
        {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };

    /**
     * Encode a byte array as a HEX string.
     *
     * @param b byte array.
     * @param offset offset to start.
     * @param len length to encode from offset.
     */
    public static String encode(byte[] b, int offset, int len)
    {
        char[] encoded = new char[len * 2];
        int cIndex = 0;

        while (len-- > 0)
        {
            byte value = b[offset++];
            encoded[cIndex++] = map[(value >> 4) & 0x0F];
            encoded[cIndex++] = map[value & 0x0F];
        }

        return String.valueOf(encoded, 0, cIndex);
    }

    /**
     * Decode a HEX encoded string.
     * Lower-case characters g-z in the string are ignored.
     *
     * @param string HEX string to decode.
     *
     * @return Byte array of decoded data, or <code>null</code>
     *         if there were an odd number of hex-encoded characters.
     */
    public static byte[] decode(String string)
    {
        byte[] tmp = new byte[(string.length() + 1) >> 1];
        int bIndex = 0;

        for (int i = 0; i < string.length();)
        {
            char iChar = string.charAt(i++);
            byte iByte = nybble(iChar);

            // ignore invalid hex characters
            if (iByte < 0)
            {
                continue;
            }

            if ((bIndex & 1) == 0)
            {
                tmp[bIndex >> 1] = (byte) (iByte << 4);
            }
            else
            {
                tmp[bIndex >> 1] |= iByte;
            }
            ++bIndex;
        }

        // was there an odd number of characters?
        if ((bIndex & 1) != 0)
            return null;

        // Create an array of exactly the required length.
        {
            int realLength = bIndex >> 1;

            if (realLength == tmp.length)
            {
                return tmp;
            }
            byte[] rslt = new byte[realLength];
            System.arraycopy(tmp, 0, rslt, 0, realLength);
            return rslt;
        }
    }

    /**
     * Return the value of a char as a nybble (4 bits).
     *
     * @param value char.
     * @return byte
     */
    static byte nybble(char value)
    {
        // Convert lower case to upper case.
        if (value > 'F')
            value = (char) (value + 'A' - 'a');

        // punctuation between 9 and A is no digit.
        if (value > '9' && value < 'A')
            return -1;

        // move A-F directly after 9.
        if (value > '9')
            value = (char) (value - 'A' + '9' + 1);

        // assume rest are numeric.
        if (value >= '0' && value < '@')
            return (byte) (value - '0');

        // return non-numeric,non-range as -1.
        return -1;
    }
}
