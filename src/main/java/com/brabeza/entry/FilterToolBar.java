/*
 * Builds a Swing toolbar of five filter combo boxes (status, type, date, level, resource) and
 * keeps each field's current choice as a formatted string in one list indexed by FilterField
 * ordinal. Combo listeners reach the private members through the static accessors at the end of
 * the class and call updateSelection. Unless setFilter is running, updateSelection rebuilds the
 * FilterCriteria and, when MainWindow reports a connection, sends an UpdateRequest and notifies
 * the owner. applyPeriod turns a date choice into period ranges measured from the current or a
 * given time. Display strings are produced at class load by decodeChars, then decodeString, then
 * StringDecoder.decode.
 */
package com.brabeza.entry;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Constants;
import com.brabeza.Descriptor;
import com.brabeza.PeriodRanges;

/**
 * Toolbar with combo boxes for selecting filter options.
 */
 public class FilterToolBar extends JToolBar
{
	/**
	 * One formatted string per filter field. initialize adds five entries in the order status,
	 * type, date, level, resource, and every later lookup by FilterField ordinal assumes this
	 * matches the enum's order. getValues hands out this same list, and the FilterCriteria objects
	 * are built from it.
	 */
	private ArrayList values = null;
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;

	private FilterOwner owner = null;
	FilterState pendingFilter = null;
	/**
	 * Date combo index recorded after the last date choice was applied. A cancelled date dialog
	 * restores the combo to it.
	 */
	private int lastDateIndex = 0;

	/**
	 * Fixed at construction and returned by the isVisible override. When false, initialize also
	 * adds ten extra date choices.
	 */
	private boolean visible = false;

    FilterHelper helper;

	/**
	 * Holds a single PeriodRanges entry. It is formatted in place of any null item list passed to
	 * updateSelection, and for every field in refreshValues.
	 */
	LinkedList defaultList = null;
	FilterCriteria filter = null;

	/**
	 * True only while setFilter selects combo items. During that time updateSelection stores
	 * values but neither rebuilds the filter nor sends a request.
	 */
	private boolean updating = false;

	public static final String statusAll;
	public static final String typeAll;
	public static final String dateAll;
	public static final String levelAll;
	public static final String resourceAll;
	public static final String weekInclusive;
	public static final String weekExclusive;
	public static final String monthInclusive;
	public static final String monthExclusive;
	public static final String todayInclusive;
	public static final String todayExclusive;
	public static final String quarterInclusive;
	public static final String quarterExclusive;
	public static final String yearInclusive;
	public static final String yearExclusive;
	public static final String todayCounted;
	public static final String weekCounted;
	public static final String monthCounted;
	public static final String quarterCounted;
	public static final String yearCounted;
	public static final String customRange;
	public static final String singleDay;
	public static final String customCount;
	public static final String weekToDate;
	public static final String monthToDate;
	public static final String quarterToDate;
	public static final String yearToDate;
	public static final String lastYear;
	public static final String statusClosed;
	public static final String statusActive;
	public static final String statusOpen;
	public static final String otherPeriod;
	public static final String statusPending;
	public static final String statusOverdue;
	public static final String statusHold;
	public static final String statusCancelled;
	public static final String typeOther;
	public static final String typeOpen    ;
	public static final String typeClosed  ;
	public static final String extraLabel;
	public static final String extraText;
	public static final String extraTitle;
	public static final String levelOther;

	/**
	 * Each constant passes through decodeChars, decodeString and StringDecoder.decode. Static
	 * initializers run in textual order, so encodedLabels, declared further down, is still null
	 * while this block runs, and the block must not use it.
	 */
	static
	{
		statusAll = StringDecoder.decode(decodeString(decodeChars("")));
		typeAll = StringDecoder.decode(decodeString(decodeChars("")));
		dateAll = StringDecoder.decode(decodeString(decodeChars("")));
		levelAll = StringDecoder.decode(decodeString(decodeChars("")));
		resourceAll = StringDecoder.decode(decodeString(decodeChars("")));
		weekInclusive = StringDecoder.decode(decodeString(decodeChars("")));
		weekExclusive = StringDecoder.decode(decodeString(decodeChars("")));
		monthInclusive = StringDecoder.decode(decodeString(decodeChars("")));
		monthExclusive = StringDecoder.decode(decodeString(decodeChars("")));
		todayInclusive = StringDecoder.decode(decodeString(decodeChars("")));
		todayExclusive = StringDecoder.decode(decodeString(decodeChars("")));
		quarterInclusive = StringDecoder.decode(decodeString(decodeChars("")));
		quarterExclusive = StringDecoder.decode(decodeString(decodeChars("")));
		yearInclusive = StringDecoder.decode(decodeString(decodeChars("")));
		yearExclusive = StringDecoder.decode(decodeString(decodeChars("")));
		todayCounted = StringDecoder.decode(decodeString(decodeChars("")));
		weekCounted = StringDecoder.decode(decodeString(decodeChars("")));
		monthCounted = StringDecoder.decode(decodeString(decodeChars("")));
		quarterCounted = StringDecoder.decode(decodeString(decodeChars("")));
		yearCounted = StringDecoder.decode(decodeString(decodeChars("")));
		customRange = StringDecoder.decode(decodeString(decodeChars("")));
		singleDay = StringDecoder.decode(decodeString(decodeChars("")));
		customCount = StringDecoder.decode(decodeString(decodeChars("")));
		weekToDate = StringDecoder.decode(decodeString(decodeChars("")));
		monthToDate = StringDecoder.decode(decodeString(decodeChars("")));
		quarterToDate = StringDecoder.decode(decodeString(decodeChars("")));
		yearToDate = StringDecoder.decode(decodeString(decodeChars("")));
		lastYear = StringDecoder.decode(decodeString(decodeChars("")));
		statusClosed = StringDecoder.decode(decodeString(decodeChars("")));
		statusActive = StringDecoder.decode(decodeString(decodeChars("")));
		statusOpen = StringDecoder.decode(decodeString(decodeChars("")));
		otherPeriod = StringDecoder.decode(decodeString(decodeChars("")));
		statusPending = StringDecoder.decode(decodeString(decodeChars("")));
		statusOverdue = StringDecoder.decode(decodeString(decodeChars("")));
		statusHold = StringDecoder.decode(decodeString(decodeChars("")));
		statusCancelled = StringDecoder.decode(decodeString(decodeChars("")));
		typeOther = StringDecoder.decode(decodeString(decodeChars("")));
		typeOpen = StringDecoder.decode(decodeString(decodeChars("")));
		typeClosed = StringDecoder.decode(decodeString(decodeChars("")));
		extraLabel = StringDecoder.decode(decodeString(decodeChars("")));
		extraText = StringDecoder.decode(decodeString(decodeChars("")));
		extraTitle = StringDecoder.decode(decodeString(decodeChars("")));
		levelOther = StringDecoder.decode(decodeString(decodeChars("")));
	}

	/**
	 * visible is assigned before initialize because initialize reads it to decide how many date
	 * choices to add.
	 */
	public FilterToolBar(String name, FilterOwner owner, boolean flag)
	{
		super(name);
		visible = flag;
		initialize(owner);
	}
	/**
	 * This form always yields the shorter date list, because visible is true before initialize
	 * runs.
	 */
	public FilterToolBar(String name, FilterOwner owner)
	{
		super(name);
		visible = true;
		initialize(owner);
	}

	/**
	 * Formats the item list (defaultList when null) and stores it at the field's ordinal. Outside
	 * setFilter it then rebuilds filter with the current name and the shared values. Only when
	 * connected does it send an UpdateRequest for the current session and call
	 * owner.filterChanged(false, this); offline, the filter is rebuilt but the owner is not told.
	 */
	private void updateSelection(FilterField which, LinkedList items)
	{
		if (null == items)
			items = defaultList;
		String value = MainWindow.getDescriptor().format(items);
		values.set(which.ordinal(), value);
		if (false == updating)
		{
			// Requires filter to be non-null. initialize guarantees this by creating a filter with
			// an empty name before any listener is attached.
			filter = new FilterCriteria(filter.getName(), values);

			if (MainWindow.isConnected())
			{
				UpdateRequest req = new UpdateRequest(
						Session.getInstance().getCurrent().getId(), new FilterCriteria(filter.getName(), values));
				MainWindow.sendRequest(req);
				owner.filterChanged(false, this);
			}
		}
	} //updateSelection

	/**
	 * Order matters here. values and filter are created before the combos, and listeners are
	 * attached only after every combo is filled, so populating the combos reaches no listener. The
	 * separator after each widget spaces the toolbar.
	 */
	public void initialize(FilterOwner owner)
	{
		boolean cond = debugFlag;
		this.owner = owner;

		setFloatable(false);

		// Label text comes from the second encoded label.
		JLabel label = new JLabel( StringDecoder.decode(encodedLabels[1]));
		add(label);
		addSeparator();
		helper = new FilterHelper(this);

		// Capacity comes from the enum size, but only five entries are added below, one per combo.
		values = new ArrayList(FilterField.values().length);
		values.add( statusAll);
		values.add( typeAll);
		values.add( dateAll);
		values.add( levelAll);
		values.add( resourceAll);

		// The empty name is carried forward by updateSelection, which reuses filter.getName().
		filter = new FilterCriteria("", values); // empty name

		Vector stats = new Vector();
		stats.addElement( statusAll);

		stats.addElement( statusOpen);
		stats.addElement( statusPending);
		stats.addElement( statusActive);
		stats.addElement( statusClosed);
		stats.addElement( statusCancelled);

		stats.addElement( statusHold);
		stats.addElement( statusOverdue);
		// Capping the maximum size at the preferred size stops the toolbar's layout from
		// stretching the combo across spare width.
		statusCombo = new JComboBox(stats);
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();

		Vector types = new Vector();
		types.addElement( typeAll);

		types.addElement( typeOpen);
		types.addElement( typeClosed);
		types.addElement( typeOther);
		typeCombo = new JComboBox(types);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();

		// Entry 0 (dateAll) is the no-date-filter choice. customCount and otherPeriod are never
		// added here, but applyPeriod still handles them when passed as its argument.
		Vector dates = new Vector();
		dates.addElement( dateAll);

		dates.addElement( todayCounted);
		dates.addElement( customRange);
		dates.addElement( weekInclusive);
		dates.addElement( weekExclusive);
		dates.addElement( monthInclusive);
		dates.addElement( monthExclusive);
		dates.addElement( singleDay);
		dates.addElement( weekToDate);
		dates.addElement( monthToDate);
		dates.addElement( quarterToDate);
		dates.addElement( yearToDate);
		dates.addElement( lastYear);

		// further date choices only when the toolbar is not visible
		if ( ! visible)
		{
			dates.addElement( todayInclusive);
			dates.addElement( todayExclusive);
			dates.addElement( quarterInclusive);
			dates.addElement( quarterExclusive);
			dates.addElement( yearInclusive);
			dates.addElement( yearExclusive);
			dates.addElement( weekCounted);
			dates.addElement( monthCounted);
			dates.addElement( quarterCounted);
			dates.addElement( yearCounted);
		}
		// The combo holds 13 choices when visible is true, and 13 + 10 = 23 when it is false.
		dateCombo = new JComboBox(dates);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();
		defaultList = new LinkedList();
		defaultList.add(
			new PeriodRanges(0, Constants.DEFAULT_TYPE, null, null, true));

		Vector levels = new Vector();
		levels.addElement( levelAll);
		levels.addElement( levelOther);
		levelCombo = new JComboBox(levels);
		// Caps the level combo at its preferred width and height, so it does not stretch.
		levelCombo.setMaximumSize(
			new Dimension(
				(int) levelCombo.getPreferredSize().getWidth(),
				(int) levelCombo.getPreferredSize().getHeight()
			));
		add(levelCombo);
		addSeparator();

		Vector resources = new Vector();

		resources.addElement( resourceAll);
		resourceCombo = new JComboBox(resources);
		// Only the resource combo gets a fixed cap, 200 pixels wide. Its height stays at the
		// preferred value.
		resourceCombo.setMaximumSize(
			new Dimension(
			200,
				(int) resourceCombo.getPreferredSize().getHeight()
			));
		add(resourceCombo);
		addSeparator();

		// add action listener to combos:
		statusCombo.addActionListener(new StatusListener(this, statusAll));
		// Each listener receives this toolbar and its combo's entry-0 string, so it can tell the
		// "all" choice apart from the rest.
		typeCombo.addActionListener(new TypeListener(this, typeAll));
		dateCombo.addActionListener(new DateListener(this, dateAll));
		levelCombo.addActionListener(new LevelListener(this, levelAll));
		resourceCombo.addActionListener(new ResourceListener(this, resourceAll));

		if (cond)
			MainWindow.debugFlag = !MainWindow.debugFlag;
	} //initialize

	/**
	 * Returns true when AccessGuard reports a lock, after logging at level 10 with the first
	 * encoded label. It returns false otherwise. Listeners reach it through hasAccess.
	 */
	private boolean checkAccessAllowed()
	{
		if (AccessGuard.isLocked())
		{
			ErrorLogger.log(10, encodedLabels[0]);
		}
		return AccessGuard.isLocked();
	}

	/**
	 * An empty criterion means "use the date combo's current selection". With gc null, ranges are
	 * measured from the current time and the rangeOfKind or countedToNow forms are used. With gc
	 * given, ranges are measured from gc and the range or countedRange forms are used. Every
	 * boundary is computed first, then one is chosen by string equality. A criterion matching no
	 * branch leaves itemList null, so defaultList is stored.
	 */
	public void applyPeriod(String dateCriterion, GregorianCalendar gc)
	{
		boolean cond = debugFlag;
		if (dateCriterion.equals(""))
		{
			dateCriterion = (String) dateCombo.getSelectedItem();
		}

		boolean customTime = false;
		GregorianCalendar cal2 = new GregorianCalendar();

		if (null == gc)
		{
			cal2.setTimeInMillis( System.currentTimeMillis());
			if (cond)
			{
				cal2.setTimeInMillis( gc.getTimeInMillis());
				customTime = true;
			}
		}
		else
		{
			cal2.setTimeInMillis( gc.getTimeInMillis());
			customTime = true;
		}

		// start and end of the day:
		GregorianCalendar today = (GregorianCalendar) cal2.clone();
		DateAdjuster.truncate( today, false);

		// todayMax is the truncated day plus one day minus one second. A truncated 00:00:00
		// therefore gives 23:59:59 on the same day.
		GregorianCalendar todayMax = (GregorianCalendar) today.clone();
		DateAdjuster.truncate( todayMax, false);
		todayMax.add( GregorianCalendar.DAY_OF_YEAR, 1);
		todayMax.add( GregorianCalendar.SECOND, -1);

		// DAY_OF_WEEK values are fixed (SUNDAY = 1 through SATURDAY = 7) whatever the first-day
		// setting, so reading the day before changing the first day does not alter it.
		int currentDayOfWeek = cal2.get( GregorianCalendar.DAY_OF_WEEK);

		cal2.setFirstDayOfWeek(
			MainWindow.getDescriptor().getFirstDayOfWeek());

		// start and end of the week:
		int daysDiff = (currentDayOfWeek - cal2.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar startOfWeek = (GregorianCalendar) cal2.clone();
		startOfWeek.add( GregorianCalendar.DATE, -daysDiff);
		DateAdjuster.truncate( startOfWeek, false);

		GregorianCalendar endOfWeek =
			(GregorianCalendar) startOfWeek.clone();
		// The week ends seven days after its start, minus one second.
		endOfWeek.add( GregorianCalendar.DATE, 7);
		endOfWeek.add( GregorianCalendar.SECOND, -1);

		// start and end of the month:
		GregorianCalendar firstOfMonth =
			(GregorianCalendar) cal2.clone();
		DateAdjuster.truncate( firstOfMonth, true);

		GregorianCalendar lastOfMonth = (GregorianCalendar) firstOfMonth.clone();
		// Adding one month before subtracting a second handles months of any length. A start of 1
		// February in a leap year ends at 29 February 23:59:59.
		lastOfMonth.add( GregorianCalendar.MONTH, 1);
		lastOfMonth.add( GregorianCalendar.SECOND, -1);

		// start and end of the quarter:
		int month = cal2.get( GregorianCalendar.MONTH);
		int quarter = DateAdjuster.quarterOf( month);
		GregorianCalendar firstOfQuarter =
			(GregorianCalendar) cal2.clone();
		firstOfQuarter.set(
			GregorianCalendar.MONTH, 3*quarter-3); // set zero-based month
		DateAdjuster.truncate( firstOfQuarter, true);

		GregorianCalendar lastOfQuarter = (GregorianCalendar) firstOfQuarter.clone();
		lastOfQuarter.add( GregorianCalendar.MONTH, 3);
		lastOfQuarter.add( GregorianCalendar.SECOND, -1);

		// one-year range:
		GregorianCalendar firstOfYear =
			(GregorianCalendar) cal2.clone();
		firstOfYear.set( GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
		DateAdjuster.truncate( firstOfYear, true);

		firstOfYear.set( GregorianCalendar.ERA, GregorianCalendar.AD);
		GregorianCalendar lastOfYear = (GregorianCalendar) firstOfYear.clone();
		// The year range is the first of January plus one year minus one second.
		lastOfYear.add( GregorianCalendar.YEAR, 1);
		lastOfYear.add( GregorianCalendar.SECOND, -1);

		// create date list:
		LinkedList itemList = null;
		// The "all" choice stores defaultList (itemList is still null) and returns before any
		// dialog or range is built.
		if (dateCriterion.equals( dateAll) && ! cond)
	    {
		    lastDateIndex = dateCombo.getSelectedIndex();
		    updateSelection(FilterField.DATE, itemList);
		    return;
	    }
		if (dateCriterion.equals( customRange))
		{
			DateRangeDialog.show(MainWindow.frame);
			// Any result other than 1 restores the previous date choice in the combo and returns
			// without storing a new value.
			if (1 != DateRangeDialog.getResult())
			{
				dateCombo.setSelectedIndex(lastDateIndex);
				return;
			}
			itemList = PeriodRanges.between(
				DateRangeDialog.getStartDate(),
				DateRangeDialog.getEndDate());
		}
		else if (dateCriterion.equals( todayInclusive))
		{
			// The inclusive branches pass true to range or kind 2 to rangeOfKind, and the
			// exclusive branches pass false or kind 3. The ten branches differ only in these
			// arguments and in which bounds they use.
			if (customTime)
				itemList = PeriodRanges.range(
							today.getTime(),
							todayMax.getTime(),
							true
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							2,
							today.getTime(),
							todayMax.getTime()
				);
		}
		else if (dateCriterion.equals( weekInclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							startOfWeek.getTime(),
							endOfWeek.getTime(),
							true
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							2,
							startOfWeek.getTime(),
							endOfWeek.getTime()
				);
		}
		else if (dateCriterion.equals( monthInclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							firstOfMonth.getTime(),
							lastOfMonth.getTime(),
							true
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							2,
							firstOfMonth.getTime(),
							lastOfMonth.getTime()
				);
		}
		else if (dateCriterion.equals( quarterInclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							firstOfQuarter.getTime(),
							lastOfQuarter.getTime(),
							true
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							2,
							firstOfQuarter.getTime(),
							lastOfQuarter.getTime()
				);
		}
		else if (dateCriterion.equals( yearInclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							firstOfYear.getTime(),
							lastOfYear.getTime(),
							true
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							2,
							firstOfYear.getTime(),
							lastOfYear.getTime()
				);
		}
		else if (dateCriterion.equals( todayExclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							today.getTime(),
							todayMax.getTime(),
							false
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							3,
							today.getTime(),
							todayMax.getTime()
				);
		}
		else if (dateCriterion.equals( weekExclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							startOfWeek.getTime(),
							endOfWeek.getTime(),
							false
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							3,
							startOfWeek.getTime(),
							endOfWeek.getTime()
				);
		}
		else if (dateCriterion.equals( monthExclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							firstOfMonth.getTime(),
							lastOfMonth.getTime(),
							false
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							3,
							firstOfMonth.getTime(),
							lastOfMonth.getTime()
				);
		}
		else if (dateCriterion.equals( quarterExclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							firstOfQuarter.getTime(),
							lastOfQuarter.getTime(),
							false
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							3,
							firstOfQuarter.getTime(),
							lastOfQuarter.getTime()
				);
		}
		else if (dateCriterion.equals( yearExclusive))
		{
			if (customTime)
				itemList = PeriodRanges.range(
							firstOfYear.getTime(),
							lastOfYear.getTime(),
							false
				);
			else
				itemList = PeriodRanges.rangeOfKind(
							3,
							firstOfYear.getTime(),
							lastOfYear.getTime()
				);
		}
		else if (dateCriterion.equals( todayCounted))
		{
			// The counted branches use countedRange when a time was supplied, and countedToNow
			// otherwise.
			if (customTime)
			{
				itemList = PeriodRanges.countedRange(
							today.getTime(),
							todayMax.getTime()
				);
			}
			else
				itemList = PeriodRanges.countedToNow(
							today.getTime(),
							todayMax.getTime()
				);
		}
		else if (dateCriterion.equals( weekCounted))
		{
			if (customTime)
				itemList = PeriodRanges.countedRange(
							startOfWeek.getTime(),
							endOfWeek.getTime()
				);
			else
				itemList = PeriodRanges.countedToNow(
							startOfWeek.getTime(),
							endOfWeek.getTime()
				);
		}
		else if (dateCriterion.equals( monthCounted))
		{
			if (customTime)
				itemList = PeriodRanges.countedRange(
							firstOfMonth.getTime(),
							lastOfMonth.getTime()
				);
			else
				itemList = PeriodRanges.countedToNow(
							firstOfMonth.getTime(),
							lastOfMonth.getTime()
				);
		}
		else if (dateCriterion.equals( quarterCounted))
		{
			if (customTime)
				itemList = PeriodRanges.countedRange(
							firstOfQuarter.getTime(),
							lastOfQuarter.getTime()
				);
			else
				itemList = PeriodRanges.countedToNow(
							firstOfQuarter.getTime(),
							lastOfQuarter.getTime()
				);
		}
		else if (dateCriterion.equals( yearCounted))
		{
			if (customTime)
				itemList = PeriodRanges.countedRange(
							firstOfYear.getTime(),
							lastOfYear.getTime()
				);
			else
				itemList = PeriodRanges.countedToNow(
							firstOfYear.getTime(),
							lastOfYear.getTime()
				);
		}
		else if (dateCriterion.equals( singleDay))
		{
			SingleDateSelector.show(
				MainWindow.frame, Period.DATE);
			// Cancelling restores the previous choice, as customRange does. A confirmed but null
			// date leaves itemList null, so defaultList is stored.
			if (SingleDateSelector.getResult() != 1)
			{
				dateCombo.setSelectedIndex(lastDateIndex);
				return;
			}
			Date date = SingleDateSelector.getDate();
			if (null != date)
			{
				itemList = PeriodRanges.singleDay(date);
			}
		}
		else if (dateCriterion.equals( customCount))
		{
			DateRangeDialog.show(MainWindow.frame);
			// Unlike customRange, a result other than 1 neither restores the combo nor returns.
			// The code falls through and stores defaultList.
			if (1 == DateRangeDialog.getResult())
				itemList = PeriodRanges.countedBetween(
				DateRangeDialog.getStartDate(),
				DateRangeDialog.getEndDate());
		}
		else if (dateCriterion.equals( weekToDate))
		{
			// The to-date, lastYear and otherPeriod branches ignore the calendars computed above
			// and gc.
			itemList = PeriodRanges.weekToDate();
		}
		else if (dateCriterion.equals( monthToDate))
		{
			itemList = PeriodRanges.monthToDate();
		}
		else if (dateCriterion.equals( quarterToDate))
		{
			itemList = PeriodRanges.quarterToDate();
		}
		else if (dateCriterion.equals( yearToDate))
		{
			itemList = PeriodRanges.yearToDate();
		}
		else if (dateCriterion.equals( lastYear))
		{
			itemList = PeriodRanges.lastYear();
		}
		else if (dateCriterion.equals( otherPeriod))
		{
			itemList = PeriodRanges.otherPeriod();
		}
		// Recorded only after a choice is accepted, so a later cancel can return to it.
		lastDateIndex = dateCombo.getSelectedIndex();
		updateSelection(FilterField.DATE, itemList);
	} //applyPeriod

	public JComboBox getDateCombo()
	{
		return dateCombo;
	}

	public JComboBox getLevelCombo()
	{
		return levelCombo;
	}

	public JComboBox getResourceCombo()
	{
		return resourceCombo;
	}

	public JComboBox getStatusCombo()
	{
		return statusCombo;
	}

	public JComboBox getTypeCombo()
	{
		return typeCombo;
	}

	@Override
	public boolean isVisible()
	{
		// Returns the construction flag, not the state set through setVisible. Containers and
		// layouts that query isVisible see this value.
		return visible;
	}

	@Override
	public void setEnabled(boolean flag)
	{
		boolean cond = debugFlag;
		// Enables or disables every child widget (label, separators and combos), then the toolbar
		// itself.
		Component[] cs = getComponents();
		for (int i = 0, c = cs.length; i < c; ++i)
		{
			Component comp = cs[i];
			comp.setEnabled(flag);
			if (cond)
				return;
		}
		super.setEnabled(flag);
	}

	public void resetSelections()
	{
			// Index 0 is each combo's "all" entry as built in initialize. updating is not set, so
			// each call can reach the listeners attached in initialize.
			statusCombo.setSelectedIndex(0);
			typeCombo.setSelectedIndex(0);
			dateCombo.setSelectedIndex(0);
			levelCombo.setSelectedIndex(0);
			resourceCombo.setSelectedIndex(0);
		pendingFilter = null;
	}

	public ArrayList getValues()
	{
		return values;
	}

	private LinkedList parseValue(String dateCriterion)
	{
		// The prefix is the third encoded label followed by one space. For input made of that
		// prefix plus a rest, only the rest is parsed, with flag true. Any other input is parsed
		// whole, with flag false.
		String prefix =  StringDecoder.decode(
				encodedLabels[2]) + " ";
		if (dateCriterion.startsWith(prefix))
			return PeriodRanges.parse(
				dateCriterion.substring(prefix.length()),
				true,
				MainWindow.getDescriptor());
		else
			return PeriodRanges.parse(
				dateCriterion,
				false,
				MainWindow.getDescriptor());
	}

	public FilterCriteria getFilter()
	{
		return filter;
	}

	public void setFilter(FilterCriteria f)
	{
		// Does nothing while AccessGuard is locked. Otherwise f becomes the current filter
		// immediately.
		if (AccessGuard.isLocked())
			return;

		filter = f;
		updating = true; // don't update listener while updating!

		// A label containing the fourth encoded label has its name cleared and its values replaced
		// by this toolbar's own list.
		if (filter.getLabel().contains(
			StringDecoder.decode(encodedLabels[3])))
		{
			filter.setName( "");
			filter.setValues(values);
		}

		// The labelled block lets the default filter reset every combo to index 0 and skip the
		// value-by-value selection below.
		selection:
		{
			if (f.isDefault())
			{
				getStatusCombo().setSelectedIndex(0);
				getTypeCombo().setSelectedIndex(0);
				getDateCombo().setSelectedIndex(0);
				getLevelCombo().setSelectedIndex(0);
				getResourceCombo().setSelectedIndex(0);
				if (!debugFlag)
					break selection;
			}

			ArrayList v = f.getValues();
			// The combos are not editable, so a stored value that is not one of a combo's items
			// leaves that combo's selection unchanged.
			getStatusCombo().setSelectedItem(v.get(FilterField.STATUS.ordinal()));
			getTypeCombo().setSelectedItem(v.get(FilterField.TYPE.ordinal()));
			getDateCombo().setSelectedItem(v.get(FilterField.DATE.ordinal()));
			getLevelCombo().setSelectedItem(v.get(FilterField.LEVEL.ordinal()));
			getResourceCombo().setSelectedItem(v.get(FilterField.RESOURCE.ordinal()));
		}
		updating = false;
	}

	public void refreshValues()
	{
		Descriptor cd = MainWindow.getDescriptor();
		// Overwrites all five entries with the formatted defaultList. The combos and the current
		// filter are left as they are.
		values.set(FilterField.STATUS.ordinal(),
			cd.format(defaultList));
		values.set(FilterField.TYPE.ordinal(),
			cd.format(defaultList));
		values.set(FilterField.DATE.ordinal(),
			cd.format(defaultList));
		values.set(FilterField.LEVEL.ordinal(),
			cd.format(defaultList));
		values.set(FilterField.RESOURCE.ordinal(),
			cd.format(defaultList));
	}

	/**
	 * Initialized after the static block above, but before any instance exists, so instance
	 * methods always see it filled. Index 0 is used by checkAccessAllowed, 1 by initialize, 2 by
	 * parseValue and 3 by setFilter.
	 */
	private static String[] encodedLabels =
	{
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
	};

	/*
	 * First step of decoding the obfuscated string constants:
	 * a single-character string has its character xor-ed with 0x35.
	 */
	private static char[] decodeChars(String encoded)
	{
		// The do-while body runs once. Any length other than one returns the array unchanged. For
		// length one, the condition length == 0 is false, so control leaves the loop and the xor
		// is applied.
		char[] chars = encoded.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length != 1)
				return chars;
		}
		while (length == 0);
		chars[0] ^= 0x35;
		return chars;
	} //decodeChars

	/*
	 * Second step of decoding the obfuscated string constants:
	 * each character is xor-ed with a key cycling over five values.
	 */
	private static String decodeString(char[] toBeDecoded)
	{
		char key;
		int count = 0;
		while (count < toBeDecoded.length)
		{
			// Position 5 reuses the key of position 0, position 6 that of position 1, and so on.
			switch (count % 5)
			{
				case 0 :
					{
						key = 'f';
						break;
					}
				case 1 :
					{
						key = 0x15;
						break;
					}
				case 2:
					{
						key = 'O';
						break;
					}
				case 3:
					{
						key = 'M';
						break;
					}
				default:
					{
						key = '5';
					}
			}
			// The xor is applied in place, so the caller's array ends up holding the decoded
			// characters.
			toBeDecoded[count] = (char) (toBeDecoded[count] ^ key);
			++count;
		}
		// Interning makes equal decoded strings the same object, though the comparisons in this
		// class use equals.
		return new String(toBeDecoded).intern();
	} //decodeString

	/**
	 * Package-level accessors used by the combo box listeners.
	 */
	static FilterOwner getOwner(FilterToolBar filterToolBar)
	{
		// These static accessors let the combo listeners reach private state and methods.
		// hasAccess returns true when AccessGuard is locked.
		return filterToolBar.owner;
	}
	static boolean hasAccess(FilterToolBar filterToolBar)
	{
		return filterToolBar.checkAccessAllowed();
	}
	static void updateSelectionOf(FilterToolBar filterToolBar,
		FilterField which, LinkedList items)
	{
		filterToolBar.updateSelection(which, items);
	}
	static LinkedList parseValueOf(FilterToolBar filterToolBar,
		String dateCriterion)
	{
		return filterToolBar.parseValue(dateCriterion);
	}
	public static boolean debugFlag;
} // FilterToolBar class
