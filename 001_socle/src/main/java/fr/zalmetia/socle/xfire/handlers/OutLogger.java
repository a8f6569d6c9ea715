package fr.zalmetia.socle.xfire.handlers;

/**
 * Att pour out logger.
 * 
 *
 */
public class OutLogger extends AbstractLogger {


	@Override
	protected String getWay() {
		// Compared exactly in AbstractLogger; rewrites the header logid, then clears the MDC.
		return "Out";
	}

}
