package unnamed;

import java.io.PrintWriter;

/**
 * Formats millisecond durations as a signed string of day, hour, minute,
 * second and millisecond fields, e.g. "+1d2h3m4s5ms".
 */
public final class DurationWriter {

	/**
	 * Shared buffer used for formatting; grown when a larger field width is requested.
	 * Guarded by {@link #lock}.
	 */
	public static char[] buffer = new char[24];

	/**
	 * Callers of formatDuration must hold this lock for as long as they read buffer, since that
	 * method writes into the shared array and may replace it.
	 */
	public final static Object lock = new Object();

	/**
	 * Writes the difference between the two given times as a duration,
	 * or "--" if the first time is zero.
	 */
	public static void writeElapsed(
			final long milliDiff,
			final long startedAt,
			PrintWriter writer) {

		if( milliDiff == 0 ) {
			writer.print( "--" );
		} else {
			writeFormatted( milliDiff - startedAt, writer, 0 );
		}
	}

	/**
	 * Writes the given number of milliseconds as a duration.
	 */
	public static void writeDuration(long milliDiff, PrintWriter writer) {

		writeFormatted( milliDiff, writer, 0 );
	}

	/**
	 * Writes the given duration, left-padded with spaces to {@code padToSize}
	 * characters when that is non-zero.
	 */
	public static void writeFormatted(final long decimalValue, PrintWriter writer,
			int padToSize) {

		synchronized( lock ) {
			int length = formatDuration( decimalValue, padToSize );
			writer.print( new String( buffer, 0, length ) );
		}
	}

	/**
	 * Fills buffer and returns how many chars were used; 93784005 gives "+1d2h3m4s5ms". Zero days,
	 * hours or minutes at the front are left out, and zero itself is written as "0" with no sign
	 * or unit.
	 */
	public static int formatDuration(long value, int padToSize) {

		// Growing replaces the array, so a reference kept to the old buffer no longer sees new
		// output.
		if( buffer.length < padToSize ) {
			buffer = new char[ padToSize ];
		}

		char[] buf = buffer;
		if( value == 0 ) {
			// With padToSize 0 this is -1, the loop is skipped and only "0" is written.
			int length = padToSize - 1;
			int position = 0;
			while( position < length ) {
				buf[ position ] = ' ';
				position++;
			}
			buf[ position ] = '0';
			return position + 1;
		}

		int sign;
		if( value > 0 ) {
			sign = '+';
		} else {
			sign = '-';
			value = -value;
		}

		// After the sign is removed, millis is 0..999.
		int millis = (int)(value % 1000);
		value /= 1000;
		int d, h, m, s;

		s = (int)Math.floor( value );

		if( s >= 86400 ) {
			d = s / 86400;
			s = s - d * 86400;
		} else {
			d = 0;
		}
		if( s >= 3600 ) {
			h = s / 3600;
			s = s - h * 3600;
		} else {
			h = 0;
		}
		if( s >= 60 ) {
			m = s / 60;
			s = s - m * 60;
		} else {
			m = 0;
		}

		int padLevel;

		int startPosition;
		if( padToSize == 0 ) {
			startPosition = 0;
		} else {
			// Measure the formatted text to know how many spaces to put in front.
			int length = unitLength( d, 1, false, 0 );
			length += unitLength( h, 1, (length > 0), 2 );
			length += unitLength( m, 1, (length > 0), 2 );
			length += unitLength( s, 1, (length > 0), 2 );
			// The 2 counts the "ms" suffix and the final 1 counts the sign.
			length += unitLength( millis, 2, true, (length > 0) ? 3 : 0 ) + 1;

			startPosition = 0;
			while( length < padToSize ) {
				buf[ startPosition ] = ' ';
				length++;
				startPosition++;
			}
		}
		buf[ startPosition ] = (char)sign;
		startPosition++;
		// When padding, every field after the first gets two digits and millis gets three, e.g.
		// "+1d02h03m04s005ms".
		padLevel = (padToSize != 0) ? 2 : 0;
		int position = startPosition;
		position = appendUnit( buf, d, 'd', position, false, padLevel );
		position = appendUnit( buf, h, 'h', position, (position != startPosition), padLevel );
		position = appendUnit( buf, m, 'm', position, (position != startPosition), padLevel );
		position = appendUnit( buf, s, 's', position, (position != startPosition), padLevel );
		// Only the 'm' is appended here; the 's' of "ms" is written below.
		position = appendUnit( buf, millis, 'm', position, true,
				(padToSize != 0 && position != startPosition) ? 3 : 0 );

		buf[ position ] = 's';
		return position + 1;
	}

	/**
	 * Number of characters {@link #appendUnit} writes for the value plus a suffix of
	 * {@code unitLength} characters.
	 */
	public static int unitLength(int value, int unitLength, boolean nonEmpty, int padLevel) {

		// Must follow the same branches as appendUnit, or the padding count drifts from what is
		// actually written.
		if( value > 99 || (nonEmpty && padLevel >= 3) ) {
			return 3 + unitLength;
		}
		if( (value > 9) || (nonEmpty && padLevel >= 2) ) {
			return 2 + unitLength;
		}
		if( !nonEmpty && value <= 0 ) {
			return 0;
		}
		return 1 + unitLength;
	}

	public static int appendUnit(
			char[] buffer, int value, char unit, int position, boolean nonEmpty, int padLevel) {

		// A leading field with no value is skipped entirely; later fields are always written, even
		// as 0.
		if( (!nonEmpty && value <= 0) ) {
			return position;
		}
		int start = position;
		if( value > 99 || (nonEmpty && padLevel >= 3) ) {
			int d = value / 100;
			buffer[ position ] = (char)(d + '0');
			position++;
			value -= d * 100;
		}
		// Once a hundreds digit is written the tens digit must follow, so 105 keeps its 0.
		if( value > 9 || (nonEmpty && padLevel >= 2) || start != position ) {
			int d = value / 10;
			buffer[ position ] = (char)(d + '0');
			position++;
			value -= d * 10;
		}
		value += '0';
		buffer[ position ] = (char)value;
		position++;
		buffer[ position ] = unit;
		return position + 1;
	}
}
