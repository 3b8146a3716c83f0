/*
 * Shows a modal date-and-time picker made of five numeric wheels (year, month, day, hour, minute),
 * inflated from a layout and set as the dialog's view. Every constructor chains into the
 * twelve-argument one. That constructor fixes the year range, takes starting positions from
 * explicit values or a millisecond time, and sizes the month and day wheels. The year and month
 * change listeners replace the shared adapter fields, so the day count follows month length and
 * leap years. When the selected year equals the end year, those listeners stop the months and days
 * at today. The positive button turns wheel indexes back into values for DateTimeSetListener.
 */
package com.allario.frame.ui.widget.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.config.AppResources;
import com.allario.frame.ui.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the click listener of the positive button only, so onClick runs just when that button
 * is pressed.
 */
public class DateTimePickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener {

	/**
	 * Values last passed to the callback, filled in by onClick: month and day are 1-based, hour
	 * runs 0 to 23 and minute 0 to 59.
	 */
	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	private int selectedHour;
	private int selectedMinute;

	// 指定日期控件
	final WheelView yearWheel;
	/**
	 * The adapter fields are replaced by the change listeners, and applyTextStyle styles whichever
	 * instance each field holds when it runs.
	 */
	private NumericWheelAdapter yearAdapter;
	final WheelView monthWheel;
	private NumericWheelAdapter monthAdapter;
	final WheelView dayWheel;
	private NumericWheelAdapter dayAdapter;
	final WheelView hourWheel;
	private NumericWheelAdapter hourAdapter;
	final WheelView minuteWheel;
	private NumericWheelAdapter minuteAdapter;

	/**
	 * Holds the starting time: the moment of construction when time is 0, otherwise the given
	 * millisecond time.
	 */
	private final Calendar calendar;

	private final DateTimeSetListener callback;

	/**
	 * These fields come from calendar, and currentMonth here is 0-based (January is 0), unlike the
	 * 1-based month parameters of the constructors.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private Context context;
	/**
	 * Month numbers are kept as 1-based strings and matched with String.valueOf(month); February
	 * is in neither list and falls through to the leap-year test.
	 */
	String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
	String[] shortMonths = { "4", "6", "9", "11" };
	/**
	 * Fixed-size list views over the arrays above, used only for contains lookups.
	 */
	final List<String> longMonthList;
	final List<String> shortMonthList;
	/**
	 * Unit labels beside the wheels; there is no minute label, so only four labels are styled.
	 */
	private TextView yearLabel, monthLabel, dayLabel, hourLabel;
	/**
	 * Default bounds for the constructors that take none: 1900 to this year. Each dialog keeps its
	 * own first year in firstYear.
	 */
	private static final int startYear = 1900;
	/**
	 * Evaluated once when the class is initialised, so the default upper bound is the year in
	 * which the class was loaded.
	 */
	private static final int endYear = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Start of this dialog's year adapter, kept so that onClick can turn the year index back into
	 * a year.
	 */
	private final int firstYear;
	private String compareTime;
	/**
	 * Set only here and passed to each wheel's setTransparencyTextColor.
	 */
	private boolean transparencyEnabled = false;

	/**
	 * Receives the confirmed choice: month 1 to 12, day 1 to 31, hour 0 to 23, minute 0 to 59.
	 */
	public interface DateTimeSetListener {

		public void onDateTimeSet(int year, int month, int day, int hour,
				int minute);
	}

	/**
	 * Chains with the default year bounds; time supplies the starting date and time, and the -1
	 * placeholders passed along stay in place only when time is 0.
	 */
	public DateTimePickerDialog(Context context, DateTimeSetListener callBack,
								long time) {
		this(context, startYear, endYear, callBack, time);
	}

	/**
	 * 描述：根据屏幕大小获取适配的字体大小
	 * @param windowManager
	 * @return int
	 */
	public static int calculateTextSize(WindowManager windowManager) {
		// Maps the default display's pixel width to a size through fixed width bands; for example,
		// a width of 720 is above 540 and at most 800, so it returns 14.
		final int SIZE_LARGEST = 16;
		final int SIZE_LARGE = 14;
		final int SIZE_MEDIUM = 12;
		final int SIZE_MEDIUM_SMALL = 10;
		final int SIZE_SMALL = 8;
		final int SIZE_SMALLEST = 6;

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Only a starting value, since each branch below assigns size.
		int size = SIZE_MEDIUM;

		if (screenWidth <= 240) {
			size = SIZE_SMALLEST;

		} else if (screenWidth <= 320) {
			size = SIZE_SMALL;

		} else if (screenWidth <= 480) {
			size = SIZE_MEDIUM_SMALL;

		} else if (screenWidth <= 540) {
			size = SIZE_MEDIUM;

		} else if (screenWidth <= 800) {
			size = SIZE_LARGE;

		} else {
			size = SIZE_LARGEST;
		}
		return size;
	}

	/**
	 * Gives all five adapters and four labels the size from calculateTextSize and black text. It
	 * runs at the end of the constructor and after each listener swaps adapters, because the new
	 * adapter instances have not had these setters called.
	 */
	private void applyTextStyle() {
		// 根据屏幕宽度来指定各个滚轮和标签的字体大小
		int size = calculateTextSize(this.getWindow().getWindowManager());

		yearAdapter.setTextSize(size);
		monthAdapter.setTextSize(size);
		dayAdapter.setTextSize(size);
		hourAdapter.setTextSize(size);
		minuteAdapter.setTextSize(size);

		yearLabel.setTextSize(size);
		monthLabel.setTextSize(size);
		dayLabel.setTextSize(size);
		hourLabel.setTextSize(size);

		yearLabel.setTextColor(Color.BLACK);
		monthLabel.setTextColor(Color.BLACK);
		dayLabel.setTextColor(Color.BLACK);
		hourLabel.setTextColor(Color.BLACK);

		// 选中的字体颜色
		WheelView.setmCurrentTextColor(Color.BLACK);
		// setmCurrentTextColor is a static setter called on the WheelView class, not on one wheel.
		WheelView.setmCurrentTextColor(Color.BLACK);
		WheelView.setmCurrentTextColor(Color.BLACK);
		WheelView.setmCurrentTextColor(Color.BLACK);
		WheelView.setmCurrentTextColor(Color.BLACK);

		// Adapter item text is set to black as well.
		yearAdapter.setTextColor(Color.BLACK);
		monthAdapter.setTextColor(Color.BLACK);
		dayAdapter.setTextColor(Color.BLACK);
		hourAdapter.setTextColor(Color.BLACK);
		minuteAdapter.setTextColor(Color.BLACK);

	}

	/**
	 * 描述：在更改的年月后根据用户所更改的月份进行天数调整
	 */
	private void updateDayWheel(int currentYear) {
		// Month length comes from the month wheel index plus one and from the given year: the long
		// list gets 31, the short list 30, and February gets 29 in a leap year and 28 otherwise.
		// For example, 1900 is divisible by 100 but not by 400, so it gets 28. Only the dayAdapter
		// field changes; dayWheel keeps its adapter until setViewAdapter is called with the new
		// one.
		if (longMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayAdapter = new NumericWheelAdapter(context, 1, 31, "%02d");
		} else if (shortMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayAdapter = new NumericWheelAdapter(context, 1, 30, "%02d");

		} else if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
			dayAdapter = new NumericWheelAdapter(context, 1, 29, "%02d");
		} else {
			dayAdapter = new NumericWheelAdapter(context, 1, 28, "%02d");
		}
	}

	/**
	 * Converts wheel indexes back to values. Year adds firstYear (index 116 with a start of 1900
	 * gives 2016). Month and day add 1. Hour and minute indexes equal their values because those
	 * adapters start at 0.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The year adapter starts at this dialog's firstYear.
		selectedYear = yearWheel.getCurrentItem() + firstYear;
		selectedMonth = monthWheel.getCurrentItem() + 1;
		selectedDay = dayWheel.getCurrentItem() + 1;
		selectedHour = hourWheel.getCurrentItem();
		selectedMinute = minuteWheel.getCurrentItem();

		// With a null listener the button still closes the dialog, and the choice is simply not
		// reported.
		if (callback != null) {
			callback.onDateTimeSet(selectedYear, selectedMonth, selectedDay,
					selectedHour, selectedMinute);
		}

	}

	@Override
	public void show() {
		super.show();

	}

	/**
	 * Passes -1 for every starting field, so positions come from time, and empty strings, so the
	 * default title is used.
	 */
	public DateTimePickerDialog(Context context, int startYear, int endYear,
								DateTimeSetListener callBack, long time) {
		this(context, startYear, endYear, callBack, -1, -1, -1, -1, -1, time,
				"", "");
	}

	/**
	 * Passes time 0, so calendar holds the moment of construction. The given values, with month
	 * 1-based, then set the wheel positions, and -1 for hour or minute falls back to now.
	 */
	public DateTimePickerDialog(Context context, DateTimeSetListener callBack,
								int currentYear, int currentMonth, int currentDay, int currentHour,
								int currentMinute) {
		this(context, startYear, endYear, callBack, currentYear, currentMonth,
				currentDay, currentHour, currentMinute, 0, "", "");
	}


	/**
	 * Same as the previous constructor, but also stores compareTime.
	 */
	public DateTimePickerDialog(Context context, DateTimeSetListener callBack,
								int currentYear, int currentMonth, int currentDay, int currentHour,
								int currentMinute, String compareTime) {
		this(context, startYear, endYear, callBack, currentYear, currentMonth,
				currentDay, currentHour, currentMinute, 0, compareTime, "");
	}

	/**
	 * Also takes a title; an empty or null title gives the default one.
	 */
	public DateTimePickerDialog(Context context, DateTimeSetListener callBack,
								int currentYear, int currentMonth, int currentDay, int currentHour,
								int currentMinute, String compareTime, String title) {
		this(context, startYear, endYear, callBack, currentYear, currentMonth,
				currentDay, currentHour, currentMinute, 0, compareTime, title);
	}

	/**
	 * Order matters here. The year, month and day wheels first get provisional positions from
	 * calendar, and the explicit date parameters then move them. The hour and minute wheels are
	 * built afterwards. The listeners are registered only once every position is set, so the setup
	 * calls run before either listener exists.
	 */
	public DateTimePickerDialog(Context context, int startYear, int endYear,
								DateTimeSetListener callBack, int currentYear, int currentMonth,
								int currentDay, int currentHour, int currentMinute, long time,
								String compareTime, String title) {
		super(context);
		this.context = context;
		// startYear here is the parameter, which hides the static default of the same name; the
		// listeners below also read this parameter and the endYear parameter.
		this.firstYear = startYear;
		// 获取当前时间
		calendar = Calendar.getInstance();
		// When time is nonzero, its fields overwrite the date and time parameters, so the wheel
		// positions follow time rather than the values passed in.
		if (time == 0) {
			this.currentYear = 1930;
			this.currentMonth = 0;
			this.currentDay = 1;
		} else {
			calendar.setTimeInMillis(time);
			currentYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is 0-based, so one is added to match the 1-based month parameter; for
			// example, March gives 2 + 1 = 3.
			currentMonth = calendar.get(Calendar.MONTH) + 1;
			currentDay = calendar.get(Calendar.DATE);
			currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			currentMinute = calendar.get(Calendar.MINUTE);
		}
		this.compareTime = compareTime;
		// The fields take calendar's values, which are the construction moment when time is 0;
		// this.currentMonth stays 0-based.
		this.currentYear = calendar.get(Calendar.YEAR);
		this.currentMonth = calendar.get(Calendar.MONTH);
		this.currentDay = calendar.get(Calendar.DATE);
		// Fallbacks for hour and minute parameters passed as -1.
		int currentHour1 = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute1 = calendar.get(Calendar.MINUTE);

		this.callback = callBack;

		longMonthList = Arrays.asList(longMonths);
		shortMonthList = Arrays.asList(shortMonths);

		/*
		 * 对话框控件
		 */
		setButton(DialogInterface.BUTTON_POSITIVE, context.getText(AppResources.StringRes.permissionsAllowApp), this);
		// The negative button has no listener, so pressing it closes the dialog without calling
		// onClick.
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(AppResources.StringRes.cancelTextNext), (OnClickListener) null);

		setIcon(AppResources.DrawableRes.dialogIcon);

		/*
		 * 对话框上的标题,默认
		 */
		if (TextUtils.isEmpty(title)) {
			setTitle("选择时间");
		} else {
			setTitle(title);
		}

		// Taps outside the dialog do not dismiss it, so it ends through its buttons or a back
		// press.
		setCanceledOnTouchOutside(false);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and handed to setView at the end of the constructor.
		final View dateTimeLayout = inflater.inflate(AppResources.LayoutRes.dateTimeDialogLayout, null);
		yearLabel = (TextView) dateTimeLayout.findViewById(AppResources.IdRes.yearLabel);
		monthLabel = (TextView) dateTimeLayout.findViewById(AppResources.IdRes.monthLabel);
		dayLabel = (TextView) dateTimeLayout.findViewById(AppResources.IdRes.dayLabel);
		hourLabel = (TextView) dateTimeLayout.findViewById(AppResources.IdRes.hourLabel);
		yearWheel = (WheelView) dateTimeLayout.findViewById(AppResources.IdRes.yearWheel);
		yearAdapter = new NumericWheelAdapter(this.context, startYear, endYear);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		yearWheel.setTransparencyTextColor(transparencyEnabled);
		// A provisional position taken from calendar; the explicit date parameters further down
		// may move it.
		yearWheel.setCurrentItem(this.currentYear - startYear);

		monthWheel = (WheelView) dateTimeLayout.findViewById(AppResources.IdRes.monthWheel);
		monthAdapter = new NumericWheelAdapter(this.context, 1, 12);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.setTransparencyTextColor(transparencyEnabled);
		// this.currentMonth is 0-based, so it matches the month wheel index directly.
		monthWheel.setCurrentItem(this.currentMonth);

		dayWheel = (WheelView) dateTimeLayout.findViewById(AppResources.IdRes.dayWheel);
		dayWheel.setCyclic(true);
		dayWheel.setTransparencyTextColor(transparencyEnabled);
		// 判断大小月及是否闰年,用来确定"日"的数据

		if (longMonthList.contains(String.valueOf(this.currentMonth + 1))) {
			dayAdapter = new NumericWheelAdapter(this.context, 1, 31, "%02d");
		} else if (shortMonthList.contains(String.valueOf(this.currentMonth + 1))) {
			dayAdapter = new NumericWheelAdapter(this.context, 1, 30, "%02d");

		} else {
			if ((this.currentYear % 4 == 0 && this.currentYear % 100 != 0)
					|| this.currentYear % 400 == 0)
				dayAdapter = new NumericWheelAdapter(this.context, 1, 29, "%02d");
			else
				dayAdapter = new NumericWheelAdapter(this.context, 1, 28, "%02d");
		}
		dayWheel.setViewAdapter(dayAdapter);

		// The day index is the day minus one, so day 1 is index 0.
		dayWheel.setCurrentItem(this.currentDay - 1);

		// -1 means the value was not given, and the hour and minute then come from calendar.
		if (-1 == currentHour) {
			currentHour = currentHour1;
		}

		if (-1 == currentMinute) {
			currentMinute = currentMinute1;
		}

		// This branch runs when the requested year equals the real current year. The month and day
		// choices are then capped by the real current date (Calendar.getInstance()), not by time.
		// In April the month wheel shows 01 to 04.
		if (Calendar.getInstance().get(Calendar.YEAR) == currentYear) {
			// 当前月份
			Calendar now = Calendar.getInstance();
			// monthNow is 0-based, so the month adapter spans 1 to monthNow + 1; in April that is
			// 01 to 04.
			int monthNow = now.get(Calendar.MONTH);
			int dayNow = now.get(Calendar.DATE);
			monthAdapter = new NumericWheelAdapter(this.context, 1,
					monthNow + 1, "%02d");

			// currentMonth is the 1-based parameter, so it is shifted down before comparing it
			// with monthNow; in today's month the days stop at today's date.
			if (monthNow == currentMonth - 1) {

				dayAdapter = new NumericWheelAdapter(this.context, 1, dayNow,
						"%02d");
			} else {
				// Other months of the current year get their full length, with the 1-based
				// parameter checked directly against the lists.
				if (longMonthList.contains(String.valueOf(currentMonth))) {
					dayAdapter = new NumericWheelAdapter(this.context, 1, 31,
							"%02d");
				} else if (shortMonthList.contains(String.valueOf(currentMonth))) {
					dayAdapter = new NumericWheelAdapter(this.context, 1, 30,
							"%02d");

				} else {
					if ((currentYear % 4 == 0 && currentYear % 100 != 0)
							|| currentYear % 400 == 0)
						dayAdapter = new NumericWheelAdapter(this.context, 1,
								29, "%02d");
					else
						dayAdapter = new NumericWheelAdapter(this.context, 1,
								28, "%02d");
				}
			}
			dayWheel.setViewAdapter(dayAdapter);
			monthWheel.setViewAdapter(monthAdapter);

		} else {
			// Any other year offers all twelve months.
			monthAdapter = new NumericWheelAdapter(this.context, 1, 12, "%02d");
			int tempCurrentMonth = currentMonth;
			if (longMonthList.contains(String.valueOf(tempCurrentMonth))) {
				dayAdapter = new NumericWheelAdapter(this.context, 1, 31,
						"%02d");
			} else if (shortMonthList.contains(String
					.valueOf(tempCurrentMonth))) {
				dayAdapter = new NumericWheelAdapter(this.context, 1, 30,
						"%02d");
			} else {
				if ((currentYear % 4 == 0 && currentYear % 100 != 0)
						|| currentYear % 400 == 0)
					dayAdapter = new NumericWheelAdapter(this.context, 1, 29,
							"%02d");
				else
					dayAdapter = new NumericWheelAdapter(this.context, 1, 28,
							"%02d");
			}
			dayWheel.setViewAdapter(dayAdapter);

			monthWheel.setViewAdapter(monthAdapter);
		}

		// Explicit date parameters override the provisional positions, and -1 leaves the
		// calendar-based ones in place.
		if (-1 != currentYear) {
			yearWheel.setCurrentItem(currentYear - startYear);
		}
		if (-1 != currentMonth) {
			monthWheel.setCurrentItem(currentMonth - 1);
		}
		if (-1 != currentDay) {
			dayWheel.setCurrentItem(currentDay - 1);
		}
		hourWheel = (WheelView) dateTimeLayout.findViewById(AppResources.IdRes.hour);
		// Range 0 to 23 with two-digit labels, so 7 shows as 07.
		hourAdapter = new NumericWheelAdapter(this.context, 0, 23, "%02d");
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		hourWheel.setTransparencyTextColor(transparencyEnabled);
		hourWheel.setCurrentItem(currentHour);

		minuteWheel = (WheelView) dateTimeLayout.findViewById(AppResources.IdRes.mins);
		minuteAdapter = new NumericWheelAdapter(this.context, 0, 59, "%02d");
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.setTransparencyTextColor(transparencyEnabled);
		minuteWheel.setCurrentItem(currentMinute);

		// Runs on each year change and rebuilds both the month and day adapters from the new year
		// and the month wheel's index.
		OnWheelChangedListener yearListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is an index, so adding the startYear parameter gives the year. When
				// that year equals the endYear parameter, months stop at the current month, and
				// within that month days stop at today.
				int year_num = newValue + startYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (year_num == endYear) {
					// 当前月份
					Calendar now = Calendar.getInstance();
					int monthNow = now.get(Calendar.MONTH);
					int dayNow = now.get(Calendar.DATE);
					monthAdapter = new NumericWheelAdapter(context, 1,
							monthNow + 1, "%02d");
					// monthNow and the month wheel index are both 0-based, so they compare
					// directly.
					if (monthNow == monthWheel.getCurrentItem()) {
						dayAdapter = new NumericWheelAdapter(context, 1,
								dayNow, "%02d");
					} else {
						int monthNot = monthWheel.getCurrentItem() + 1;
						if (longMonthList.contains(String.valueOf(monthNot))) {
							dayAdapter = new NumericWheelAdapter(context, 1,
									31, "%02d");
						} else if (shortMonthList.contains(String
								.valueOf(monthNot))) {
							dayAdapter = new NumericWheelAdapter(context, 1,
									30, "%02d");
						} else {
							if ((year_num % 4 == 0 && year_num % 100 != 0)
									|| year_num % 400 == 0)
								dayAdapter = new NumericWheelAdapter(context,
										1, 29, "%02d");
							else
								dayAdapter = new NumericWheelAdapter(context,
										1, 28, "%02d");
						}
					}
				} else {
					monthAdapter = new NumericWheelAdapter(context, 1, 12,
							"%02d");
					if (longMonthList.contains(String.valueOf(monthWheel
							.getCurrentItem() + 1))) {
						dayAdapter = new NumericWheelAdapter(context, 1, 31,
								"%02d");
					} else if (shortMonthList.contains(String
							.valueOf(monthWheel.getCurrentItem() + 1))) {
						dayAdapter = new NumericWheelAdapter(context, 1, 30,
								"%02d");

					} else {

						if ((year_num % 4 == 0 && year_num % 100 != 0)
								|| year_num % 400 == 0)
							dayAdapter = new NumericWheelAdapter(context, 1,
									29, "%02d");
						else
							dayAdapter = new NumericWheelAdapter(context, 1,
									28, "%02d");
					}
				}
				dayWheel.setViewAdapter(dayAdapter);
				monthWheel.setViewAdapter(monthAdapter);

				// After the swap the old index may lie past the shorter list, so it is pulled back
				// to the last item; in April the adapter has 4 items, so a wheel at index 9 moves
				// to 3.
				if (monthWheel.getCurrentItem() + 1 > monthWheel
						.getViewAdapter().getItemsCount()) {
					monthWheel.setCurrentItem(monthWheel.getViewAdapter()
							.getItemsCount() - 1);
				}
				// The same clamp applies to days; for example, index 30 in a 30-day month becomes
				// 29.
				if (dayWheel.getCurrentItem() + 1 > dayWheel.getViewAdapter()
						.getItemsCount()) {
					dayWheel.setCurrentItem(dayWheel.getViewAdapter()
							.getItemsCount() - 1);
				}
				// Restyles the adapters just created.
				applyTextStyle();
			}

		};

		OnWheelChangedListener monthListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only the day adapter is rebuilt here; the month list itself is changed only by
				// the year listener.
				int month_num = newValue + 1;
				// 对于"月份"滚动事件的处理
				Calendar now = Calendar.getInstance();
				// Unlike in the year listener, monthNow is 1-based here, to match month_num.
				int monthNow = now.get(Calendar.MONTH) + 1;
				int dayNow = now.get(Calendar.DATE);
				// Same end-year test as in the year listener, with the year computed from the year
				// wheel index.
				if ((yearWheel.getCurrentItem() + startYear) == endYear) {
					if (month_num == monthNow) {
						dayAdapter = new NumericWheelAdapter(context, 1,
								dayNow, "%02d");
					} else {
						if (longMonthList.contains(String.valueOf(month_num))) {
							dayAdapter = new NumericWheelAdapter(context, 1,
									31, "%02d");
						} else if (shortMonthList.contains(String
								.valueOf(month_num))) {
							dayAdapter = new NumericWheelAdapter(context, 1,
									30, "%02d");
						} else {
							if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
									.getCurrentItem() + startYear) % 100 != 0)
									|| (yearWheel.getCurrentItem() + startYear) % 400 == 0)
								dayAdapter = new NumericWheelAdapter(context, 1,
										29, "%02d");
							else
								dayAdapter = new NumericWheelAdapter(context, 1,
										28, "%02d");
						}
					}
				} else {
					if (longMonthList.contains(String.valueOf(month_num))) {
						dayAdapter = new NumericWheelAdapter(context, 1, 31,
								"%02d");
					} else if (shortMonthList
							.contains(String.valueOf(month_num))) {
						dayAdapter = new NumericWheelAdapter(context, 1, 30,
								"%02d");
					} else {
						if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
								.getCurrentItem() + startYear) % 100 != 0)
								|| (yearWheel.getCurrentItem() + startYear) % 400 == 0)
							dayAdapter = new NumericWheelAdapter(context, 1, 29,
									"%02d");
						else
							dayAdapter = new NumericWheelAdapter(context, 1, 28,
									"%02d");
					}
				}

				dayWheel.setViewAdapter(dayAdapter);
				// Clamps the day index as the year listener does; for example, moving from a 31st
				// to February of a non-leap year gives index 27.
				if (dayWheel.getCurrentItem() + 1 > dayWheel.getViewAdapter()
						.getItemsCount()) {

					dayWheel.setCurrentItem(dayWheel.getViewAdapter()
							.getItemsCount() - 1);
				}
				applyTextStyle();

			}
		};

		// Registered last, so the positioning calls above do not trigger these listeners.
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);

		// Styles the adapters finally attached, then installs the layout as the dialog's content.
		applyTextStyle();
		setView(dateTimeLayout);
	}

}
