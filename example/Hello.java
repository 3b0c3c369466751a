import com.evtavan.jnlp.EVTAVAN_JNLP_Interface;
import com.evtavan.jnlp.Utility;

// Example application: a launcher loads it from hello.jar and starts it through EVTAVAN_JNLP_Interface.
public class Hello implements EVTAVAN_JNLP_Interface {
	/**
	 * The printed loader shows whether this class came from the launcher's jar loader or the
	 * classpath.
	 */
	public void startJNLP() {
		Utility.showMessage("Hello started, loaded by " + getClass().getClassLoader());
	}
}
