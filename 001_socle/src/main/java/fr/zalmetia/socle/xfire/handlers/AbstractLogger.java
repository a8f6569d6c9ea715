package fr.zalmetia.socle.xfire.handlers;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.handler.AbstractHandler;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Gestion du log.
 * 
 * 
 */
public abstract class AbstractLogger extends AbstractHandler {
    /**
     * Logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractHandler.class);
    /**
     * Nom du log.
     */
    private final static String LOGGERIDNAME = "logid";

    /**
     * 
     * {@inheritDoc}.
     */
    public void invoke(MessageContext context) {
	if (LOGGER.isErrorEnabled()) {
	    LOGGER.error(getWay() + " message: ");
	    LOGGER.error(context.getCurrentMessage().toString());
	}
	if (context == null || context.getInMessage() == null) {
	    return;
	}

	Element header = context.getInMessage().getHeader();

	// Without a logid header element nothing is read or rewritten, and the MDC is left untouched.
	if (header == null || header.getChild(LOGGERIDNAME) == null) {
	    return;
	}

	if (getWay().equals("In")) {
	    String logid = header.getChild(LOGGERIDNAME).getValue();
	    // The MDC is per thread, so this value stays until the "Out" handler on the same thread
	    // removes it.
	    MDC.put(LOGGERIDNAME, logid);
	}

	if (getWay().equals("Out")) {
	    // On ecrase dans le header de la reponse le logid d'origine.
	    Element outHeader = context.getOutMessage().getOrCreateHeader();
	    outHeader.removeChild(LOGGERIDNAME);
	    Element el = new Element(LOGGERIDNAME);
	    // The value held in the MDC becomes the logid element of the response header.
	    el.setText(MDC.get(LOGGERIDNAME));
	    outHeader.addContent(el);
	    // On retire le logid du MDC.
	    MDC.remove(LOGGERIDNAME);
	}
    }

    /**
     * Traitement.
     * 
     * @return the in out sens
     */
    protected abstract String getWay();
}
