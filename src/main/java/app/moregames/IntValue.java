/*
 * Mutable int holder starting at zero, with a separately settable totalVideo field.
 */
package app.moregames;

public class IntValue {
		int value;
		int totalVideo;

	public int getValue ()
		{
		return value;
		}

	public void setValue (int value)
		{
		this.value = value;
		}


	public IntValue ()
		{
		value = 0;
		}

	public void setOther (int totalVideo)
		{
		this.totalVideo = totalVideo;
		}
	}
