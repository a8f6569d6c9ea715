package fr.zalmetia.socle.xfire.handlers;

/**
 * Att pour le in logger.
 * 
 *
 */
public class InLogger extends AbstractLogger {


	@Override
	protected String getWay() {
		// Compared exactly in AbstractLogger; stores the header logid in the MDC.
		return "In";
	}

}
