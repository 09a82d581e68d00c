/*
 * Substitutes each byte of an array in place through the 256-entry table built in the constructor.
 * cipher replaces a byte value b with the table entry at index b. invCipher reverses this by
 * searching for the index that holds the byte. Both methods overwrite and return the array they
 * are given.
 */
package mitetra.rtiai.util.common;

public class MyAes {
	/**
	 * Filled once by the constructor; cipher indexes it by byte value, and invCipher searches it
	 * by entry value.
	 */
	private int[] mCodes = new int[256];

	public MyAes()
	{
		int tcode[] = new int[256];

		for (int i = 0; i < 64; i++)
		{
			tcode[i * 4] = i * 1;
			tcode[i * 4 + 1] = i * 1 + 64;
			tcode[i * 4 + 2] = i * 1 + 128;
			tcode[i * 4 + 3] = i * 1 + 192;
		}
		for (int i = 0; i < 10; i++)
		{
			mCodes[i] = tcode[i + 246];
			mCodes[i + 10] = tcode[i + 120];
			mCodes[i + 20] = tcode[i + 110];
			mCodes[i + 30] = tcode[i];
			mCodes[i + 40] = tcode[i + 10];
			mCodes[i + 50] = tcode[i + 130];
		}
		for (int i = 0; i < 40; i++)
		{
			mCodes[i + 60] = tcode[i + 20];
		}
		for (int i = 0; i < 50; i++)
		{
			mCodes[i + 100] = tcode[i + 60];
		}

		for (int i = 0; i < 30; i++)
		{
			mCodes[i + 150] = tcode[i + 140];
			mCodes[i + 180] = tcode[i + 170];
		}
		for (int i = 0; i < 46; i++)
		{
			mCodes[i + 210] = tcode[i + 200];
		}
	}

	public byte[] invCipher(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
		{
			int b = data[i];
			b = b & 0xff;
			// Linear search; the first matching index wins, and a byte that matches no entry is
			// left unchanged.
			for (int j = 0; j < mCodes.length; j++)
			{
				if (b == mCodes[j])
				{
					data[i] = (byte)(j & 0xff);
					break;
				}
			}
		}
		return data;
	}

	public byte[] cipher(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
		{
			int b = data[i] & 0xff;
			if (b >= 0 && b < mCodes.length)
			{
				data[i] = (byte)(mCodes[b] & 0xff);
			}
		}
		return data;
	}
}
