package fr.zalmetia.socle.xfire.handlers;

/**
 * Att pour out logger.
 * 
 *
 */
public class OutLogger extends AbstractLogger {


	@Override
	protected String getWay() {
		// Compared exactly in AbstractLogger; writes the logid into the response header, then clears the MDC.
		return "Out";
	}

}
