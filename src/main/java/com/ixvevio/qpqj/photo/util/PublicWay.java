package com.ixvevio.qpqj.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The album picker's open screens, so that one of them can close them all. */
public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
}
