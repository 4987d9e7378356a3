/*
 * Checks serial strings against a seed. Each seed byte, as a signed decimal string from
 * Byte.toString, forms the set of accepted values. The version picks which character slices of the
 * serial must each appear in that set. The serial's length must equal the format's length.
 * Versions other than 2 and 3 always fail.
 */
package com.galdetia.license;

public class Serial {

    private String _seed;
    private String _format;
    private byte[] _data;

    public Serial(String seed, String format) {
        _seed = seed;
        _format = format;
        // Uses the platform default charset to get the bytes, so the accepted values depend on it.
        _data = _seed.getBytes();
    }
    
    public boolean validate(String s, int version) {
        boolean valid = false;
        if (version == 2) valid = validate2x(s);
        else if (version == 3) valid = validate3x(s);
        return valid;
    }

    private boolean validate2x(String s) {

        boolean pos0matches = false;
        boolean pos1matches = false;
        boolean pos2matches = false;
        boolean pos3matches = false;

        String pos0,pos1,pos2,pos3;
        
        // A null serial, or one of the wrong length, leaves all four flags false, so the check
        // fails.
        if ((s != null) && (s.length() == _format.length())) {
            
            // The slices are two characters each, at indices 5–6, 7–8, 10–11 and 12–13. With a
            // 19-character "xxxx-xxxx-xxxx-xxxx" layout, they are the second and third groups.
            pos0 = s.substring(5,7);
            pos1 = s.substring(7,9);
            pos2 = s.substring(10,12);
            pos3 = s.substring(12,14);

            byte b;
            String bs;
            // There is no break, so each slice is tested against every seed byte, and one byte may
            // satisfy several slices. For example, if a seed byte were 70, any slice reading "70"
            // would match.
            for (int x=0; x<_data.length; x++) {
                b = _data[x];
                bs = Byte.toString(b);

                if (pos0.equals(bs)) pos0matches = true;
                if (pos1.equals(bs)) pos1matches = true;
                if (pos2.equals(bs)) pos2matches = true;
                if (pos3.equals(bs)) pos3matches = true;
            }
        }

        return ((pos0matches) && (pos1matches) && (pos2matches) && (pos3matches)) ? true : false;
    }

    // each checked position must match the decimal value of a seed byte
    private boolean validate3x(String s) {
        
        final int POS_LENGTH = 9;
        String[] pos;
        boolean[] matches;
        String posString;
        byte b;
        String bs;
        int x,y;
        boolean valid = true;

        pos = new String[POS_LENGTH];
        matches = new boolean[POS_LENGTH];
        
        if ((s != null) && (s.length() == _format.length())) {

            // add substring from each position
            pos[0] = s.substring(5,7);
            pos[1] = s.substring(7,9);
            // The one-character slices sit at indices 9, 11 and 21. With a 27-character layout,
            // the nine slices together cover the second, third and fourth groups.
            pos[2] = s.substring(9,10);
            pos[3] = s.substring(11,12);
            pos[4] = s.substring(12,14);
            pos[5] = s.substring(14,16);
            pos[6] = s.substring(17,19);
            pos[7] = s.substring(19,21);
            pos[8] = s.substring(21,22);

            for (x=0; x<pos.length; x++) {

                posString = "";
                // A one-character slice also gets its character code as a decimal string. For
                // example, "A" yields byte 65 and so "65", which can match a seed byte that its
                // literal text could not.
                if (pos[x].length() == 1) { // add byte-notation check
                    b = pos[x].getBytes()[0];
                    posString = new Byte(b).toString();
                }
                for (y=0; y<_data.length; y++) {
                    b = _data[y];
                    bs = Byte.toString(b);

                    // The first matching seed byte ends the search for this slice.
                    if (pos[x].equals(bs) || posString.equals(bs)) {
                        matches[x] = true;
                        break;
                    }
                }
            }
        }

        // valid starts true, and any unmatched slice clears it. A null serial or a wrong length
        // leaves every entry false.
        for (x=0; x<matches.length; x++) {
            if (!matches[x]) valid = false;
        }
        
        return valid;
    }

    /**
     * Returns the internal array itself, so changes by the caller affect later checks.
     */
    public byte[] getData() {return _data; }

}
