/*
 * Lays out three wheels for year, month and day from an inflated layout and keeps the day wheel's
 * length matched to the chosen year and month. The year list spans twelve years on either side of
 * the year in the calendar captured at construction. Both the year and month wheels share one
 * change listener that calls refreshDays. setupWheels and setDate place the year and month first
 * and refresh the days before placing the day. getDate and the text getters read back what the
 * wheels display.
 */
package com.allario.frame.ui.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppResources;
import app.util2.AppLog;
import com.allario.frame.ui.widget.wheelview.adapter.AbstractWheelAdapter;
import com.allario.frame.ui.widget.wheelview.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateWheelView extends RelativeLayout {
	/**
	 * Public text sizes; the adapters in this class use SIZE_LARGEST.
	 */
	public static final int SIZE_SMALLEST = 6;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM_SMALL = 10;
	public static final int SIZE_MEDIUM = 12;
	public static final int SIZE_LARGE = 14;
	public static final int SIZE_LARGEST = 16;
	public static final int DEFAULT_TEXT_SIZE = SIZE_MEDIUM;

	private static final String TAG = "DateWheel";
	private Context context;


	 private LeftWheelView yearWheel;
	 private WheelView monthWheel;
	 private RightWheelView dayWheel;

	/**
	 * Fixed at construction; its year anchors the year wheel's range and its index mapping for the
	 * life of the view.
	 */
	private Calendar calendar = Calendar.getInstance();
	public DateWheelView(Context context) {
		super(context);

		initViews(context);
	}

	public DateWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public DateWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);
	}

	private void initViews(Context context) {
		// Inflates into this view with attach set to true, then starts the wheels on calendar's
		// date, with the month converted to 1-based.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				AppResources.LayoutRes.dateWheelLayout, this, true);
		yearWheel = (LeftWheelView) view.findViewById(AppResources.IdRes.yearWheel);
		monthWheel = (WheelView) view.findViewById(AppResources.IdRes.monthWheel);
		dayWheel = (RightWheelView) view.findViewById(AppResources.IdRes.dayWheel);

		setupWheels(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
	}

	private void setupWheels(int year, int month, int day) {
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				refreshDays(yearWheel, monthWheel, dayWheel);
			}
		};


		// Starts from 0 and adds the 0-based current month, so in April this is 3; it is handed to
		// the adapter as its current value.
		int monthMaxAdapterIndex = 1 - 1;
		monthMaxAdapterIndex += calendar.get(Calendar.MONTH);
		AbstractWheelAdapter monthAdapter = new DateNumericAdapter(context, 1,
				12, monthMaxAdapterIndex);
		monthAdapter.setItemLayout(AppResources.LayoutRes.monthItemLayout);
		monthAdapter.setItemTextId(AppResources.IdRes.itemTextId);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		// The month arrives 1-based here, so its index is the month minus one.
		monthWheel.setCurrentItem(month - 1);
		monthWheel.addChangingListener(listener);
		monthWheel.setTransparencyTextColor(true);
		WheelView.setmCurrentTextColor(context.getResources().getColor(
				android.R.color.white));

		// The year range runs from the calendar year minus 12 to plus 12, which is 25 entries,
		// with the calendar year at index 12.
		int yearMaxAdapterIndex = calendar.get(Calendar.YEAR);
		AbstractWheelAdapter yearAdapter = new DateNumericAdapter(context,
				calendar.get(Calendar.YEAR) - 12,
				calendar.get(Calendar.YEAR) + 12, yearMaxAdapterIndex);
		yearAdapter.setItemLayout(AppResources.LayoutRes.yearItemLayout);
		yearAdapter.setItemTextId(AppResources.IdRes.itemTextId);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		// A year is mapped to its offset from the calendar year plus 12, so the year before the
		// calendar year gives index 11.
		yearWheel
				.setCurrentItem(year - calendar.get(Calendar.YEAR) + 12);
		yearWheel.addChangingListener(listener);
		if (yearWheel instanceof LeftWheelView) {
			((LeftWheelView)yearWheel).setTransparencyTextColor(true);
			WheelView.setmCurrentTextColor(context.getResources().getColor(
					android.R.color.white));

		}

		// Days are built after the year and month are placed, and the day index is set last so
		// that it falls inside the new range.
		refreshDays(yearWheel, monthWheel, dayWheel);
		dayWheel.setCurrentItem(day - 1);
	}

	public void setDate(int year, int month, int day) {
		// The month and year move first; refreshDays then sizes the days before the day minus one
		// is applied.
		monthWheel.setCurrentItem(month - 1);
		yearWheel
				.setCurrentItem(year - calendar.get(Calendar.YEAR) + 12);
		refreshDays(yearWheel, monthWheel, dayWheel);
		dayWheel.setCurrentItem(day - 1);

	}

	/**
	 * Rebuilds the day adapter for the year shown on wheel1 and the month on wheel2, then keeps
	 * wheel3's index within the new month.
	 */
	void refreshDays(WheelView wheel1, WheelView wheel2, WheelView wheel3) {
		Calendar calendar = Calendar.getInstance();
		// Day 1 first, so that a month shorter than today's date does not roll over.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Year indexes count from twelve years before this view's calendar year.
		calendar.set(Calendar.YEAR, this.calendar.get(Calendar.YEAR) - 12
				+ wheel1.getCurrentItem());
		calendar.set(Calendar.MONTH, wheel2.getCurrentItem());

		// getActualMaximum gives the month's length, for example 29 for February in a leap year,
		// so the indexes run from 0 to 28.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int dayMaxAdapterIndex = maxDays - 1;
		AbstractWheelAdapter dayAdapter = new DateNumericAdapter(context, 1,
				maxDays, dayMaxAdapterIndex);
		dayAdapter.setItemLayout(AppResources.LayoutRes.dayItemLayout);
		dayAdapter.setItemTextId(AppResources.IdRes.itemTextId);
		wheel3.setViewAdapter(dayAdapter);
		wheel3.setCyclic(true);

		if (wheel3 instanceof RightWheelView) {
			((RightWheelView)wheel3).setTransparencyTextColor(true);
			WheelView.setmCurrentTextColor(context.getResources().getColor(
					android.R.color.white));
		}

		// set day
		int curDay = Math.min(maxDays, wheel3.getCurrentItem() + 1);
		// curDay is min(maxDays, index + 1), so a wheel at index 30 in a 30-day month moves to
		// index 29.
		wheel3.setCurrentItem(curDay - 1, true);
	}

	public String getDate() {
		AppLog.debug(TAG,"getDate  mYearWV="+yearWheel+"  mMonthWV="+monthWheel+"   mDayWV="+dayWheel);
		try {
			@SuppressWarnings("deprecation")
			Date date = new Date();
			// Day 1 is set before the year and month to avoid rollover from today's day, and the
			// real day is set afterwards. Date counts its year from 1900 and its month from 0,
			// hence the subtractions.
			date.setDate(1);
			date.setYear(Integer.valueOf(yearWheel.getCurrentViewText().trim()) - 1900);
			date.setMonth(Integer.valueOf(monthWheel.getCurrentViewText().trim()) - 1);
			date.setDate(Integer.valueOf(dayWheel.getCurrentViewText().trim()));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

			return format.format(date);
		} catch (Exception e) {

			// Any exception, such as displayed text that is not a number, gives null.
			return null;
		}
	}

	public String getDateDay() {
		// Returns the displayed day text trimmed, not the wheel index.
		return dayWheel.getCurrentViewText().trim();
	}

	public String getDateMonth() {
		return monthWheel.getCurrentViewText().trim();
	}

	public String getDateYear() {
		return yearWheel.getCurrentViewText().trim();
	}

	public void setDateDay(int day) {

		// Rebuilds the days for the current year and month, then sets the index to the day minus
		// one.
		refreshDays(yearWheel, monthWheel, dayWheel);
		dayWheel.setCurrentItem(day - 1);

	}

	public void setDateMonth(int month) {
		// Refreshing after the month moves clamps a day that lies past the new month's end.
		monthWheel.setCurrentItem(month - 1);
		refreshDays(yearWheel, monthWheel, dayWheel);
	}

	public void setDateYear(int year) {

		// Maps the year to an index the same way setupWheels does.
		yearWheel
				.setCurrentItem(year - calendar.get(Calendar.YEAR) + 12);
	}

	/**
	 * 日期数字适配器
	 */
	private static class DateNumericAdapter extends NumericWheelAdapter {

		/**
		 * The value passed as current at construction.
		 */
		int currentItem;

		/**
		 * Index from the most recent getView call.
		 */
		int viewIndex;

		public DateNumericAdapter(Context context, int minValue, int maxValue,
								  int current) {
			super(context, minValue, maxValue);
			this.currentItem = current;
			// Every instance uses the largest text size, 16.
			this.setTextSize(SIZE_LARGEST);

		}

		@Override
		public View getView(int index, View cachedView, ViewGroup parent) {
			viewIndex = index;

			return super.getView(index, cachedView, parent);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
		}

	}

}
