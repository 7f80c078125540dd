package com.jetbrains.crypto.padding;

import com.flow.control.state.FlowCounter;
import com.jetbrains.shaded.vendor.security.lib.crypto.AsymmetricCipher;
import com.jetbrains.shaded.vendor.security.lib.crypto.CipherParameters;
import com.jetbrains.shaded.vendor.security.lib.crypto.CipherTextException;
import com.jetbrains.shaded.vendor.security.lib.crypto.RandomSource;
import com.jetbrains.shaded.vendor.security.lib.crypto.params.CipherKeyParams;
import com.jetbrains.shaded.vendor.security.lib.crypto.params.RandomizedParameters;
import com.jetbrains.shaded.vendor.security.lib.util.ArrayUtils;
import com.jetbrains.shaded.vendor.security.lib.util.PropertyUtils;

import java.security.SecureRandom;

/**
 * An implementation of the PKCS1 V 1.5 padding scheme.
 */
public class Pkcs1Cipher
   implements AsymmetricCipher {
	private AsymmetricCipher delegate;
	private SecureRandom random;
	
	
	private boolean useOaep;
	private int keySize;

	private boolean encrypting;
	private byte[] buffer;
	private byte[] randomPrefix;
	private boolean strictLength;

	// shared control-flow flags, read and written through the static accessors
	private static int[] flowFlags;
	private static final String[] ENCODED_STRINGS;
	private static final String[] DECODED_STRINGS;

	// start offsets for decodeString, indexed by the low byte of the first encoded character
	private static final int[] STRING_OFFSETS = {
			177, 235, 127, 194, 143, 247, 58, 148, 199, 249,
			107, 195, 182, 22, 245, 116, 66, 83, 25, 226,
			193, 28, 113, 229, 156, 108, 200, 30, 16, 250,
			106, 15, 135, 57, 95, 4, 190, 3, 189, 221,
			55, 136, 21, 129, 85, 29, 70, 201, 234, 77,
			110, 196, 176, 242, 62, 41, 215, 17, 119, 248,
			183, 243, 60, 19, 34, 89, 169, 218, 204, 78,
			159, 160, 5, 233, 84, 44, 131, 252, 187, 18,
			216, 42, 87, 45, 54, 71, 186, 225, 128, 228,
			211, 121, 61, 63, 13, 93, 31, 180, 144, 124,
			118, 20, 149, 11, 74, 52, 240, 154, 178, 251,
			133, 14, 81, 130, 174, 214, 253, 105, 46, 80,
			192, 220, 111, 147, 202, 172, 69, 197, 43, 101,
			64, 115, 132, 150, 82, 185, 103, 24, 151, 170,
			109, 114, 231, 162, 56, 164, 246, 137, 236, 33,
			117, 191, 10, 205, 207, 165, 161, 208, 123, 232,
			1, 153, 152, 168, 255, 188, 134, 122, 155, 94,
			97, 35, 23, 72, 166, 2, 239, 146, 76, 209,
			222, 8, 79, 238, 145, 90, 92, 179, 142, 112,
			206, 26, 224, 171, 244, 73, 157, 75, 96, 38,
			0, 9, 241, 203, 184, 230, 173, 49, 91, 6,
			48, 37, 36, 227, 100, 158, 181, 163, 50, 53,
			125, 198, 175, 217, 141, 65, 237, 51, 99, 210,
			98, 59, 88, 32, 40, 254, 7, 39, 139, 68,
			47, 67, 140, 104, 138, 213, 126, 167, 120, 12,
			86, 27, 223, 212, 102, 219
	};

	static {
		// splits the encoded blobs into length-prefixed parts and unmasks each part
		int[] partMasks = {19, 122, 33, 98, 86, 94, 44};
		String[] decoded = new String[7];
		int count = 0;
		String blob = "";
		int blobLength = "".length();
		setFlowFlags(null);
		char partLength = '<';
		int pos = -1;
		int key = 74;
		boolean secondBlob = false;
		while (blobLength > 0) {
			pos++;
			char[] chars = blob.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ (key ^ partMasks[j % 7]));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += partLength) < blobLength) {
				partLength = blob.charAt(pos);
				continue;
			}
			if (secondBlob) {
				break;
			}
			blob = "";
			blobLength = "".length();
			partLength = '\u000f';
			pos = -1;
			key = 105;
			secondBlob = true;
		}
		ENCODED_STRINGS = decoded;
		DECODED_STRINGS = new String[7];
	}

	public Pkcs1Cipher(long key, AsymmetricCipher delegate) {
		long strictKey = key ^ 0x37a4b9a14277L;
		keySize = -1;
		randomPrefix = null;
		this.delegate = delegate;
		strictLength = verifyKey(strictKey);
		if (FlowCounter.getCount() == 0) {
			setFlowFlags(new int[3]);
		}
	}

	private boolean verifyKey(long key) {
		long mixed = key ^ 0x5cbbd8181749L;
		int key1 = (int)(mixed >>> 48);
		int key2 = (int)((mixed << 16) >>> 48);
		int key3 = (int)((mixed << 32) >>> 32);
		if (PropertyUtils.isSetTo((char) key1, (char) key2, decodeString(1701157530 - 23108, 1701157530 - 21073, (int) key), key3, true)) {
			return false;
		}
		return !PropertyUtils.isSetTo((char) key1, (char) key2, decodeString(1701157530 - 23107, -1701157530 - -22925, (int) key), key3, false);
	}

	/**
	 * @param encrypt                        true for encryption, false for decryption
	 * @param key                            key mixed into the delegate calls
	 * @param cipherParameters               the parameters for the key. They may be RandomizedParameters, carrying a secure random generator, or the key parameters themselves
	 */
	@Override
	public void init(boolean encrypt, long key, CipherParameters cipherParameters) {
		final long key2 = key ^ 0x5920fc279281L;

		CipherKeyParams keyParams;
		if(cipherParameters instanceof RandomizedParameters) {
			RandomizedParameters withRandom = (RandomizedParameters) cipherParameters;
			random = withRandom.getRandom();
			keyParams = (CipherKeyParams) withRandom.getParameters();
		} else {
			keyParams = (CipherKeyParams) cipherParameters;
			if (!keyParams.isPrivate() && encrypt) {
				random = RandomSource.getSecureRandom();
			}
		}
		delegate.init(encrypt, key, cipherParameters);
		useOaep = keyParams.isPrivate();
		encrypting = encrypt;
		int blockSize = delegate.getInputSize(key2);

			buffer = new byte[blockSize];

		if (keySize > 0 && randomPrefix == null) {
			if (random == null) {
				throw new IllegalArgumentException(decodeString(-1979157000 + -(char) -20962, 1979157000 + (char) -23520, (int) key));
			}
		}
	}

	@Override
	public int getOutputSize(char key1, char key2, int key3) {
		int outputSize = delegate.getOutputSize(key1, key2, key3);
		if (encrypting) {
			return outputSize - 10; // PKCS#1 V 1.5 padding takes 10 bytes
		}
		return outputSize;
	}


	@Override
	public int getInputSize(long key) {
		int inputSize = delegate.getInputSize(key);
		if (encrypting) {
			return inputSize;
		}
		return inputSize - 10; // PKCS#1 V 1.5 padding takes 10 bytes
	}

	@Override
	public byte[] doFinal(byte[] in, long key, int inOffset, int inputLength) throws CipherTextException {
		final long delegateKey = key ^ 0x34d199916080L;
		final long key2 = key ^ 0x447983f750caL;

		if (encrypting) {
			return buildPaddedBlock(delegateKey, in, inOffset, inputLength);
		}
		return decryptBlock(key2, in, inOffset, inputLength);
	}

	private byte[] buildPaddedBlock(long key, byte[] in, int inOffset, int inLen) throws CipherTextException {
		long sizeKey = key ^ 0x2a36d7562be5L;
		int key1 = (int) (sizeKey >>> 48);
		int key2 = (int) ((sizeKey << 16) >>> 48);
		int key3 = (int) ((sizeKey << 32) >>> 32);
		long delegateKey = key ^ 0x34d199916080L;

		if (inLen > getOutputSize((char) key1, (char) key2, key3)) {
			throw new IllegalArgumentException(decodeString(90700440 - 10948, 90700440 - 20602, (int) key));
		}
		byte[] block = new byte[delegate.getOutputSize((char) key1, (char) key2, key3)];
		int i = 1;
		if (useOaep) {
			block[0] = 0x01; // PKCS block type 1
			while (i != block.length - inLen - 1) {
				block[i] = (byte) -1;
				i++;
			}
		} else {
			random.nextBytes(block);
			block[0] = 0x02; // PKCS block type 2
			while (i != block.length - inLen - 1) {
				if (block[i] == 0) {
					block[i] = (byte) random.nextInt();
				} else {
					i++;
				}
			}
		}
		block[block.length - inLen - 1] = 0x00; //separator of actual data

		System.arraycopy(in, inOffset, block, block.length - inLen, inLen);
		return delegate.doFinal(block, delegateKey, 0, block.length);
	}

	// find the PKCS separator using constant time computations
	private static int findPaddingEndType1(byte[] block) {
		int endLocation = 0;
		int indexFound = 0;
		int invalidBytes = -((block[0] & 0xff) ^ 0x01);
		int i = 1;
		while (i < block.length) {
			int b = block[i] & 0xff;
			int islt = (b - 0) - 1;
			islt = islt >> 31;

			int isf = (b ^ 0xff) - 1;
			isf = isf >> 31;

			endLocation ^= (i & ~indexFound) & islt;
			indexFound |= islt;
			invalidBytes |= ~(indexFound | isf);
			i++;
		}

		invalidBytes |= (endLocation - 9);
		return (block.length - 1 - endLocation) | (invalidBytes >> 31);
	}

	private static int findPaddingEndType2(byte[] block) {
		int endLocation = 0;
		int indexFound = 0;
		int invalidBytes = -((block[0] & 0xff) ^ 0x02);
		int i = 1;
		while (i < block.length) {
			int b = block[i] & 0xff;
			int islt = (b - 0) - 1;
			islt = islt >> 31;

			endLocation ^= (i & ~indexFound) & islt;
			indexFound |= islt;
			i++;
		}

		invalidBytes |= (endLocation - 9);
		return (block.length - 1 - endLocation) | (invalidBytes >> 31);
	}

	private static int checkPaddingBlock(byte[] block, int dataEndIndex) {
		int invalidBytes = -((block[0] & 0xff) ^ 0x02);
		int endLocation = block.length - 1 - dataEndIndex;
		invalidBytes |=  (endLocation - 9);
		for (int i = 1; i < endLocation; i++) {
			invalidBytes |= (block[i] & 0xff) - 1;
		}

		invalidBytes |= -(block[endLocation] & 0xff);

		return invalidBytes >> 31;
	}

	private byte[] unpadBlock(byte[] in, int inOffset, int length, long key) throws CipherTextException {
		long key1 = key ^ 0x1ca78bfbeeaaL;
		long key2 = key ^ 0x2513612d14a4L;

		if (!useOaep) {
			throw new CipherTextException(decodeString(-35913180 - 17965, -35913180 - 17254, (int) key));
		}

		int pInputBlockSize = keySize;
		byte[] block = randomPrefix;
		if (block == null) {
			block = new byte[pInputBlockSize];
			this.random.nextBytes(block);
		}
		int maskedInvalid = 0;

		byte[] decrypted;
		int inputBlockSize = delegate.getInputSize(key1);
		decrypted = delegate.doFinal(in, key2, inOffset, length);
		byte[] rv = decrypted;

		if (decrypted.length != inputBlockSize && (strictLength || decrypted.length < inputBlockSize)) {
			rv = buffer;
		}
		maskedInvalid |= checkPaddingBlock(rv, pInputBlockSize);

		// on invalid padding the fallback block is returned instead of the decrypted data
		int start = rv.length - pInputBlockSize;
		byte[] data = new byte[pInputBlockSize];
		for (int i = 0; i < pInputBlockSize; i++) {
			data[i] = (byte) ((rv[start + i] & ~maskedInvalid) | (block[i] & maskedInvalid));
		}

		ArrayUtils.fill(decrypted, (byte) 0);
		ArrayUtils.fill(buffer, 0, Math.max(0, buffer.length - decrypted.length), (byte) 0);
		return data;
	}

	private byte[] decryptBlock(long key, byte[] in, int inOffset, int length) throws CipherTextException {
		long delegateKey = key ^ 0x616ae2da446eL;
		long key1 = key ^ 0x7dcd6921aac4L;
		long key2 = key ^ 0x447983f750caL;

		if (useOaep && keySize != -1) {
			return unpadBlock(in, inOffset, length, delegateKey);
		}
		int inputBlockSize = delegate.getInputSize(key1);
		byte[] decrypted = delegate.doFinal(in, key2, inOffset, length);
		boolean badLength = strictLength & (decrypted.length != inputBlockSize);
		byte[] rv = decrypted.length < inputBlockSize ? buffer : decrypted;
		int type = this.useOaep ? 2 : 1;
		int endOfPadding = type == 2 ? findPaddingEndType2(rv) : findPaddingEndType1(rv);

		try {
			if (endOfPadding < 0) {
				throw new CipherTextException(decodeString(520216830 + 7834, -520216830 - -7933, (int) key));
			}
			if (badLength) {
				throw new CipherTextException(decodeString(520216830 + 7837, 520216830 - 5210, (int) key));
			}
			byte[] data = new byte[endOfPadding];
			System.arraycopy(rv, rv.length - endOfPadding, data, 0, endOfPadding);
			return data;
		} finally {
			//Cleanup
			ArrayUtils.fill(decrypted, (byte) 0);
			ArrayUtils.fill(buffer, 0, Math.max(0, buffer.length - decrypted.length), (byte) 0);
		}
	}

	public static void setFlowFlags(int[] flags) {
		flowFlags = flags;
	}

	public static int[] getFlowFlags() {
		return flowFlags;
	}

	// decodes and caches one of the encoded strings; the keys select the entry and its start values
	private static String decodeString(int indexKey, int seedKey, int callerKey) {
		int index = (indexKey ^ callerKey ^ 0xffff818e) & 0xffff;
		if (DECODED_STRINGS[index] == null) {
			char[] chars = ENCODED_STRINGS[index].toCharArray();
			int offset = STRING_OFFSETS[chars[0] & 0xff];
			int seed = seedKey ^ callerKey;
			int evenKey = (seed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			DECODED_STRINGS[index] = new String(chars).intern();
		}
		return DECODED_STRINGS[index];
	}
}
