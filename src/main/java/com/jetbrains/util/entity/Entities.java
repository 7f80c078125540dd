/*
 * Converts text to and from character references, with a table of names keyed by character code
 * that is filled once when the class loads. The static initializer unpacks a table of masked
 * strings into ENCODED, and decodeString then derives each entity name and code string from it,
 * decoding each entry once and caching it in decoded. Those name/code pairs go through registerAll
 * and register into the shared INSTANCE. Escaping writes a registered name as &name; or a numeric
 * reference for other non-ASCII chars, and unescaping resolves named and numeric references back
 * into chars.
 */
package com.jetbrains.util.entity;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Keeps one EntityTable per instance, while the string tables and the INSTANCE built from them are
 * static and shared.
 */
class Entities {

    /**
     * Rows of {name, code}: registerAll parses the second element with Integer.parseInt, so it
     * must hold decimal digits.
     */
    private static final String[][] baseEntities;
    /**
     * Same row shape as baseEntities, registered right after it into the same table.
     */
    private static final String[][] extraEntities;
    /**
     * Assigned only at the end of the static block, after both tables exist, and already holds
     * every row of both.
     */
    public static final Entities INSTANCE;

    // Encoded string table and the cache of its decoded entries
    private static final String[] ENCODED;
    /**
     * Parallel to ENCODED and indexed by the same slot; a null entry means that slot has not been
     * decoded yet.
     */
    private static final String[] decoded;

    static {
        // Narrowed with an (int) cast at each use, so only its low 32 bits reach decodeString.
        long key = 86438188641286L;
        // count is the next free index and is shared by both blocks, so the second block's entries
        // follow the first block's.
        String[] strings = new String[11];
        int count = 0;

        // First block: chunks masked with 65, each followed by the next chunk's length
        String packed = "";
        // The loop runs only while this length is positive, and breaks once no length char follows
        // a chunk.
        int packedLength = "".length();
        // Length of the first chunk only; each later length is read from the char right after the
        // previous chunk.
        int chunkLength = 2;
        // Starts at -1 because the loop increments before slicing: the first chunk starts at 0,
        // and each later increment steps over the length char. With a first length of 2, chars
        // 0..1 are unmasked, pos becomes 2 where the next length is read, and the next chunk
        // starts at 3.
        int pos = -1;
        while (packedLength > 0) {
            pos++;
            // Each chunk goes through unmask separately, so the position cycle inside unmask
            // restarts at 0 for every chunk.
            strings[count++] = unmask(packed.substring(pos, pos + chunkLength), 65);
            // Moves pos onto the length char; if that index is past the end, the packed string is
            // used up.
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
            } else {
                break;
            }
        }

        // Second block: chunks masked with 1
        packed = "";
        packedLength = "".length();
        // Same layout as the first block, but the first chunk is 4 chars long and is unmasked with
        // 1 instead of 65.
        chunkLength = 4;
        pos = -1;
        while (packedLength > 0) {
            pos++;
            strings[count++] = unmask(packed.substring(pos, pos + chunkLength), 1);
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
            } else {
                break;
            }
        }

        // Both arrays must be set before the table literals below, because every decodeString call
        // reads ENCODED and decoded.
        ENCODED = strings;
        decoded = new String[11];
        // Each cell is one decodeString call. Its first argument picks the slot after mixing with
        // the key, and its second is the seed for the two byte masks. The rows give name/code
        // pairs for registerAll.
        baseEntities = new String[][]{{decodeString(-1971817080 - -27919, 1971817080 - 19764, (int) key),
                decodeString(-1971817080 - -27916, -1971817080 - -26684, (int) key)},
                {decodeString(-1971817080 - -27917, 1971817080 - 14241, (int) key),
                decodeString(-1971817080 - -27914, -1971817080 - -31530, (int) key)},
                {decodeString(-1971817080 - -27915, -1971817080 - -32047, (int) key),
                decodeString(-1971817080 - -27912, -1971817080 - -(char) -30957, (int) key)},
                {decodeString(-1971817080 - -27913, -1971817080 - -27161, (int) key),
                decodeString(-1971817080 - -27926, -1971817080 - -28823, (int) key)}};
        // A single extra name/code row, decoded from the same cached table as the base rows.
        extraEntities = new String[][]{{decodeString(-1971817080 - -27927, 1971817080 - 24287, (int) key),
                decodeString(-1971817080 - -27924, 1971817080 - 27536, (int) key)}};

        // Register base & extensions
        INSTANCE = new Entities();
        // Each row flows through registerAll, then register, then entities.add, base rows first
        // and extra rows second.
        INSTANCE.registerAll(baseEntities);
        INSTANCE.registerAll(extraEntities);
    }

    /**
     * Every lookup delegates here. unescapeTo treats -1 from codeOf as no match, and escapeTo
     * treats null from nameForCode as no name.
     */
    EntityTable entities = new DefaultEntityTable();

    /**
     * Reads e[0] and e[1] of each row, so a row shorter than two elements throws
     * ArrayIndexOutOfBoundsException and a non-numeric code throws NumberFormatException, stopping
     * the rest of the rows.
     */
    public void registerAll(String[][] entityTable) {
        for (String[] e : entityTable) {
            register(e[0], Integer.parseInt(e[1]));
        }
    }

    public void register(String name, int code) {
        entities.add(name, code);
    }

    /**
     * A null result tells escapeTo that the char has no registered name.
     */
    public String nameForCode(int code) {
        return entities.name(code);
    }

    public int codeOf(String name) {
        return entities.value(name);
    }

    /**
     * The catch only exists because escapeTo declares IOException; the target here is always a
     * StringWriter, and its contents are returned.
     */
    public String escape(String s, long m) {
        // The caller's value is mixed with a fixed constant before use, so escapeTo receives the
        // mixed value; code calling escapeTo directly must pass an already mixed key.
        m ^= 0x310a3a82f0e4L;
        Writer writer = newBuffer(s);
        try {
            escapeTo(writer, s, m);
        } catch (IOException e) {
            // ignore
        }
        return writer.toString();
    }

    // m is the key for decoding the prefix of numeric references
    public void escapeTo(Writer writer, String s, long m) throws IOException {
        // Handles each char in one of three ways. A registered name becomes &name;. An unnamed
        // char above 0x7F becomes a decimal reference: 'é' (233) is written as the prefix, then
        // 233, then ';'. Anything else is copied raw, including '&' unless a name is registered
        // for it.
        for (int i = 0, n = s.length(); i < n; i++) {
            char c = s.charAt(i);
            // The char widens to int, so the lookup key is its UTF-16 code unit, not a full code
            // point.
            String name = nameForCode(c);
            if (name != null) {
                writer.write('&');
                writer.write(name);
                writer.write(';');
            } else if (c > '\u007F') {
                // The reference prefix comes from the cached string table, with m narrowed to int
                // as the key.
                writer.write(decodeString(488235750 - 22170, -488235750 - -20589, (int) m));
                // Each half of a surrogate pair is above 0x7F, so each half gets its own decimal
                // reference for its own code unit.
                writer.write(Integer.toString(c, 10));
                writer.write(';');
            } else {
                writer.write(c);
            }
        }
    }

    /**
     * Fast path: a string with no '&' is returned as the same object, with no buffer created.
     */
    public String unescape(String s) {
        int first = s.indexOf('&');
        if (first < 0)
            return s;
        Writer writer = newBuffer(s);
        try {
            unescapeTo(writer, s, first);
        } catch (IOException e) {
            // ignore
        }
        return writer.toString();
    }

    private StringWriter newBuffer(String s) {
        // Starts with room for the input plus 10%: 100 chars gives a capacity of 110. This is only
        // the starting size, and the buffer grows as needed.
        return new StringWriter((int) (s.length() + s.length() * 0.1));
    }

    /**
     * Writes everything before the first '&' in one call, then scans char by char from that '&'.
     */
    private void unescapeTo(Writer writer, String s, int first) throws IOException {
        writer.write(s, 0, first);
        for (int i = first, n = s.length(); i < n; i++) {
            char c = s.charAt(i);
            if (c != '&') {
                writer.write(c);
                continue;
            }
            // A candidate reference runs from after the '&' up to the next ';'.
            int start = i + 1;
            int end = s.indexOf(';', start);
            int firstAmp = s.indexOf('&', i + 1);
            // If there is no ';', or another '&' comes first, this '&' is literal. In "a & b
            // &amp;" the first '&' is copied as is, and scanning goes on until the second '&' is
            // handled as a reference.
            if (end == -1 || (firstAmp != -1 && firstAmp < end)) {
                writer.write(c);
                continue;
            }

            // May be empty for "&;", in which case entity stays -1 and "&;" is written back
            // unchanged.
            String entityName = s.substring(start, end);
            // -1 means unresolved, and it stays so unless a branch below finds a code.
            int entity = -1, nameLength = entityName.length();
            if (nameLength > 0) {
                char firstChar = entityName.charAt(0);
                int code;
                // "#x41" or "#X41" parses as hex 65, "#65" as decimal 65, and a bare "#" is
                // skipped because its length is 1.
                if (firstChar == '#') {
                    if (nameLength > 1) {
                        char radixChar = entityName.charAt(1);
                        try {
                            switch (radixChar) {
                                case 'X':
                                case 'x':
                                    // "#x" with no digits gives an empty substring, and parseInt
                                    // then throws; the catch below leaves the reference
                                    // unresolved.
                                    code = Integer.parseInt(entityName.substring(2), 16);
                                    break;
                                default:
                                    code = Integer.parseInt(entityName.substring(1), 10);
                                    break;
                            }

                            // Codes above 65535 do not fit in a single char: "#x1F600" (128512) is
                            // left unresolved and written back as text.
                            if (code <= Character.MAX_VALUE)
                                entity = code;
                        } catch (NumberFormatException ignore) {
                        }
                    }
                } else {
                    // Named references resolve through the registered table; names that are not
                    // registered come back as -1 and are kept as text.
                    entity = codeOf(entityName);
                }
            }

            // Unresolved references are rewritten verbatim as &name;, so unknown names survive
            // unchanged.
            if (entity == -1) {
                writer.write('&');
                writer.write(entityName);
                writer.write(';');
            } else {
                // write(int) emits the low 16 bits as one char.
                writer.write(entity);
            }
            // Jumps to the ';'; the loop's increment then resumes after it.
            i = end;
        }
    }

    // Decodes and caches an entry of the encoded string table
    private static String decodeString(int index, int seed, int key) {
        // Keeps the low 16 bits of the mixed index; the result must land inside the 11 entries of
        // ENCODED, or the array access throws.
        int slot = (index ^ key ^ 0xffff8e90) & 0xffff;
        if (decoded[slot] == null) {
            char[] x = ENCODED[slot].toCharArray();
            // The offset comes from the low byte of the first encoded char, read before the loop
            // overwrites it.
            int offset = keyByte(x[0]);
            int mixed = seed ^ key;
            // The low byte of seed^key minus the offset, wrapped into 0..255: a low byte of 10
            // with an offset of 30 gives -20, then 236.
            int mask1 = (mixed & 0xff) - offset;
            if (mask1 < 0) {
                mask1 += 256;
            }
            // Same as mask1 but from the second byte of seed^key, so the two masks differ whenever
            // those bytes or their wrap differ.
            int mask2 = ((mixed & 0xffff) >>> 8) - offset;
            if (mask2 < 0) {
                mask2 += 256;
            }
            // Even positions use mask1 and odd positions use mask2, so each decoded char depends
            // on every earlier char of the same parity, and the loop must run in order from index
            // 0.
            for (int j = 0; j < x.length; j++) {
                if (j % 2 == 0) {
                    x[j] = (char) (x[j] ^ mask1);
                    // Rotates the 8-bit mask right by 3, then XORs in the char just decoded. For
                    // mask1 = 1: 1>>>3 is 0, 1<<5 is 32, so the result is 32 ^ x[j], masked to 8
                    // bits.
                    mask1 = ((mask1 >>> 3 | mask1 << 5) ^ x[j]) & 0xff;
                } else {
                    x[j] = (char) (x[j] ^ mask2);
                    mask2 = ((mask2 >>> 3 | mask2 << 5) ^ x[j]) & 0xff;
                }
            }
            // Interned and cached per slot, so every table cell that shares a slot gets the same
            // String instance.
            decoded[slot] = new String(x).intern();
        }
        return decoded[slot];
    }

    // Reverses the position-dependent XOR applied to one packed chunk
    private static String unmask(String chunk, int mask) {
        char[] s = chunk.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 107;
                    break;
                case 4:
                    key = 70;
                    break;
                case 5:
                    key = 92;
                    break;
                default:
                    key = 55;
            }
            s[i] = (char) (s[i] ^ (mask ^ key));
            i++;
        } while (i < s.length);
        // Interned so equal entries across chunks share one instance.
        return new String(s).intern();
    }

    /**
     * Maps the low byte of a char to a value from 0 to 255, so chars that differ only above the
     * low byte map alike.
     */
    private static int keyByte(char c) {
        // Cases 0 through 254 are listed one by one, so the default branch below is reached only
        // for 255.
        switch (c & 0xFF) {
            case 0: {
                return 53;
            }
            case 1: {
                return 32;
            }
            case 2: {
                return 246;
            }
            case 3: {
                return 225;
            }
            case 4: {
                return 200;
            }
            case 5: {
                return 131;
            }
            case 6: {
                return 247;
            }
            case 7: {
                return 41;
            }
            case 8: {
                return 196;
            }
            case 9: {
                return 136;
            }
            case 10: {
                return 95;
            }
            case 11: {
                return 203;
            }
            case 12: {
                return 38;
            }
            case 13: {
                return 33;
            }
            case 14: {
                return 141;
            }
            case 15: {
                return 146;
            }
            case 16: {
                return 220;
            }
            case 17: {
                return 49;
            }
            case 18: {
                return 103;
            }
            case 19: {
                return 157;
            }
            case 20: {
                return 47;
            }
            case 21: {
                return 15;
            }
            case 22: {
                return 251;
            }
            case 23: {
                return 235;
            }
            case 24: {
                return 231;
            }
            case 25: {
                return 71;
            }
            case 26: {
                return 199;
            }
            case 27: {
                return 147;
            }
            case 28: {
                return 145;
            }
            case 29: {
                return 37;
            }
            case 30: {
                return 69;
            }
            case 31: {
                return 62;
            }
            case 32: {
                return 163;
            }
            case 33: {
                return 90;
            }
            case 34: {
                return 210;
            }
            case 35: {
                return 100;
            }
            case 36: {
                return 98;
            }
            case 37: {
                return 129;
            }
            case 38: {
                return 254;
            }
            case 39: {
                return 20;
            }
            case 40: {
                return 51;
            }
            case 41: {
                return 228;
            }
            case 42: {
                return 229;
            }
            case 43: {
                return 91;
            }
            case 44: {
                return 110;
            }
            case 45: {
                return 137;
            }
            case 46: {
                return 236;
            }
            case 47: {
                return 226;
            }
            case 48: {
                return 172;
            }
            case 49: {
                return 93;
            }
            case 50: {
                return 144;
            }
            case 51: {
                return 252;
            }
            case 52: {
                return 25;
            }
            case 53: {
                return 40;
            }
            case 54: {
                return 6;
            }
            case 55: {
                return 209;
            }
            case 56: {
                return 161;
            }
            case 57: {
                return 125;
            }
            case 58: {
                return 92;
            }
            case 59: {
                return 188;
            }
            case 60: {
                return 219;
            }
            case 61: {
                return 2;
            }
            case 62: {
                return 114;
            }
            case 63: {
                return 46;
            }
            case 64: {
                return 206;
            }
            case 65: {
                return 13;
            }
            case 66: {
                return 9;
            }
            case 67: {
                return 167;
            }
            case 68: {
                return 162;
            }
            case 69: {
                return 186;
            }
            case 70: {
                return 43;
            }
            case 71: {
                return 214;
            }
            case 72: {
                return 107;
            }
            case 73: {
                return 169;
            }
            case 74: {
                return 106;
            }
            case 75: {
                return 154;
            }
            case 76: {
                return 44;
            }
            case 77: {
                return 78;
            }
            case 78: {
                return 84;
            }
            case 79: {
                return 126;
            }
            case 80: {
                return 232;
            }
            case 81: {
                return 104;
            }
            case 82: {
                return 204;
            }
            case 83: {
                return 142;
            }
            case 84: {
                return 212;
            }
            case 85: {
                return 81;
            }
            case 86: {
                return 89;
            }
            case 87: {
                return 68;
            }
            case 88: {
                return 48;
            }
            case 89: {
                return 184;
            }
            case 90: {
                return 179;
            }
            case 91: {
                return 116;
            }
            case 92: {
                return 243;
            }
            case 93: {
                return 233;
            }
            case 94: {
                return 250;
            }
            case 95: {
                return 66;
            }
            case 96: {
                return 205;
            }
            case 97: {
                return 153;
            }
            case 98: {
                return 65;
            }
            case 99: {
                return 59;
            }
            case 100: {
                return 244;
            }
            case 101: {
                return 187;
            }
            case 102: {
                return 27;
            }
            case 103: {
                return 85;
            }
            case 104: {
                return 87;
            }
            case 105: {
                return 61;
            }
            case 106: {
                return 133;
            }
            case 107: {
                return 185;
            }
            case 108: {
                return 195;
            }
            case 109: {
                return 190;
            }
            case 110: {
                return 130;
            }
            case 111: {
                return 216;
            }
            case 112: {
                return 86;
            }
            case 113: {
                return 94;
            }
            case 114: {
                return 82;
            }
            case 115: {
                return 201;
            }
            case 116: {
                return 35;
            }
            case 117: {
                return 52;
            }
            case 118: {
                return 31;
            }
            case 119: {
                return 159;
            }
            case 120: {
                return 127;
            }
            case 121: {
                return 177;
            }
            case 122: {
                return 54;
            }
            case 123: {
                return 56;
            }
            case 124: {
                return 19;
            }
            case 125: {
                return 150;
            }
            case 126: {
                return 230;
            }
            case 127: {
                return 39;
            }
            case 128: {
                return 171;
            }
            case 129: {
                return 109;
            }
            case 130: {
                return 75;
            }
            case 131: {
                return 194;
            }
            case 132: {
                return 237;
            }
            case 133: {
                return 30;
            }
            case 134: {
                return 17;
            }
            case 135: {
                return 123;
            }
            case 136: {
                return 42;
            }
            case 137: {
                return 242;
            }
            case 138: {
                return 180;
            }
            case 139: {
                return 191;
            }
            case 140: {
                return 223;
            }
            case 141: {
                return 117;
            }
            case 142: {
                return 55;
            }
            case 143: {
                return 8;
            }
            case 144: {
                return 108;
            }
            case 145: {
                return 208;
            }
            case 146: {
                return 76;
            }
            case 147: {
                return 132;
            }
            case 148: {
                return 57;
            }
            case 149: {
                return 240;
            }
            case 150: {
                return 182;
            }
            case 151: {
                return 113;
            }
            case 152: {
                return 174;
            }
            case 153: {
                return 58;
            }
            case 154: {
                return 178;
            }
            case 155: {
                return 24;
            }
            case 156: {
                return 22;
            }
            case 157: {
                return 60;
            }
            case 158: {
                return 234;
            }
            case 159: {
                return 160;
            }
            case 160: {
                return 134;
            }
            case 161: {
                return 238;
            }
            case 162: {
                return 173;
            }
            case 163: {
                return 207;
            }
            case 164: {
                return 29;
            }
            case 165: {
                return 128;
            }
            case 166: {
                return 118;
            }
            case 167: {
                return 12;
            }
            case 168: {
                return 139;
            }
            case 169: {
                return 140;
            }
            case 170: {
                return 245;
            }
            case 171: {
                return 249;
            }
            case 172: {
                return 121;
            }
            case 173: {
                return 198;
            }
            case 174: {
                return 135;
            }
            case 175: {
                return 239;
            }
            case 176: {
                return 202;
            }
            case 177: {
                return 10;
            }
            case 178: {
                return 222;
            }
            case 179: {
                return 143;
            }
            case 180: {
                return 211;
            }
            case 181: {
                return 72;
            }
            case 182: {
                return 101;
            }
            case 183: {
                return 176;
            }
            case 184: {
                return 170;
            }
            case 185: {
                return 97;
            }
            case 186: {
                return 77;
            }
            case 187: {
                return 83;
            }
            case 188: {
                return 50;
            }
            case 189: {
                return 138;
            }
            case 190: {
                return 63;
            }
            case 191: {
                return 96;
            }
            case 192: {
                return 80;
            }
            case 193: {
                return 119;
            }
            case 194: {
                return 192;
            }
            case 195: {
                return 156;
            }
            case 196: {
                return 124;
            }
            case 197: {
                return 111;
            }
            case 198: {
                return 241;
            }
            case 199: {
                return 74;
            }
            case 200: {
                return 183;
            }
            case 201: {
                return 18;
            }
            case 202: {
                return 221;
            }
            case 203: {
                return 165;
            }
            case 204: {
                return 248;
            }
            case 205: {
                return 34;
            }
            case 206: {
                return 7;
            }
            case 207: {
                return 224;
            }
            case 208: {
                return 1;
            }
            case 209: {
                return 120;
            }
            case 210: {
                return 168;
            }
            case 211: {
                return 21;
            }
            case 212: {
                return 5;
            }
            case 213: {
                return 175;
            }
            case 214: {
                return 73;
            }
            case 215: {
                return 3;
            }
            case 216: {
                return 26;
            }
            case 217: {
                return 218;
            }
            case 218: {
                return 155;
            }
            case 219: {
                return 253;
            }
            case 220: {
                return 152;
            }
            case 221: {
                return 105;
            }
            case 222: {
                return 166;
            }
            case 223: {
                return 36;
            }
            case 224: {
                return 67;
            }
            case 225: {
                return 28;
            }
            case 226: {
                return 14;
            }
            case 227: {
                return 115;
            }
            case 228: {
                return 0;
            }
            case 229: {
                return 197;
            }
            case 230: {
                return 16;
            }
            case 231: {
                return 217;
            }
            case 232: {
                return 102;
            }
            case 233: {
                return 189;
            }
            case 234: {
                return 215;
            }
            case 235: {
                return 99;
            }
            case 236: {
                return 112;
            }
            case 237: {
                return 11;
            }
            case 238: {
                return 213;
            }
            case 239: {
                return 151;
            }
            case 240: {
                return 193;
            }
            case 241: {
                return 88;
            }
            case 242: {
                return 255;
            }
            case 243: {
                return 148;
            }
            case 244: {
                return 23;
            }
            case 245: {
                return 158;
            }
            case 246: {
                return 227;
            }
            case 247: {
                return 70;
            }
            case 248: {
                return 45;
            }
            case 249: {
                return 64;
            }
            case 250: {
                return 4;
            }
            case 251: {
                return 122;
            }
            case 252: {
                return 149;
            }
            case 253: {
                return 181;
            }
            case 254: {
                return 164;
            }
            // Taken only when the low byte is 255.
            default: {
                return 79;
            }
        }
    }

}
