package com.ixvevio.qpqj.photo.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Photos picked in the album picker and the most the current pick may hold. */
public class Bimp {
	public static int max = 0;
	public static List<Bitmap> tempSelectBitmap = new ArrayList<Bitmap>();
}
