/*
 * Callback contract whose one method takes two integers and returns nothing.
 */
package unnamed;

public interface FinishListener
{
	void onFinish(int i, int j);
}
