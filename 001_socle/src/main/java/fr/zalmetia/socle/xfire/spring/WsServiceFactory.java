/*
 * XFire object service factory that fills in the SOAP action of operations that have none.
 * getAction passes the inherited action and the operation name to getActionName. That method keeps
 * a non-empty action as it is. Otherwise it uses the theSoapAction property, suffixed with the
 * operation name when methodName is "true", or falls back to "urn:" plus the name.
 */
package fr.zalmetia.socle.xfire.spring;

import org.codehaus.xfire.service.OperationInfo;
import org.codehaus.xfire.service.binding.BindingProvider;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.transport.TransportManager;

/**
 * Factory for web services.
 * 
 *
 */
public class WsServiceFactory extends ObjectServiceFactory {

    /**
     * Base SOAP action for operations without one; null or empty selects the "urn:" prefix
     * instead.
     */
    private String theSoapAction = null;

    /**
     * Read as a flag: only the exact string "true" appends the operation name.
     */
    private String methodName = null;

    /**
     * Préfixe par défaut de la soap action.
     */
    private static final String DEFAULT_URI = "urn:";

    /**
     * 
     * {@inheritDoc}
     * 
     */
    public WsServiceFactory() {
	super();
    }

    /**
     * 
     * {@inheritDoc}
     * 
     */
    public WsServiceFactory(final TransportManager transportManager,
	    final BindingProvider bindingProvider) {
	super(transportManager, bindingProvider);
    }

    /**
     * 
     * {@inheritDoc}
     * 
     */
    public WsServiceFactory(final TransportManager transportManager) {
	super(transportManager);
    }

    /**
     * 
     * {@inheritDoc}
     * 
     */
    public WsServiceFactory(final BindingProvider bindingProvider) {
	super(bindingProvider);
    }

    /**
     * 
     * {@inheritDoc}
     * 
     */
    @Override
    protected String getAction(final OperationInfo operationInfo) {
	final String action = super.getAction(operationInfo);
	final String name = operationInfo.getName();
	return getActionName(action, name);
    }

    /**
     * On construit les soap action en fonction des valeurs ws et prefixe ws.
     * 
     * @param action
     * @param name
     * @return
     */
    protected String getActionName(final String action, final String name) {
	String actionResult = action;
	if (action == null || "".equals(action)) {
	    if (theSoapAction == null || "".equals(theSoapAction)) {
		// Example: operation getUser with no base action gives "urn:getUser".
		actionResult = DEFAULT_URI + name;
	    } else {
		actionResult = theSoapAction;
		if (methodName != null && "true".equals(methodName)) {
		    // Example: base "svc" with methodName "true" gives "svc/getUser"; any other methodName
		    // leaves "svc".
		    actionResult += "/" + name;
		}
	    }
	}

	return actionResult;
    }

    public String getTheSoapAction() {
	return theSoapAction;
    }

    public void setTheSoapAction(final String newSoapAction) {
	theSoapAction = newSoapAction;
    }

    public String getMethodName() {
	return methodName;
    }

    public void setMethodName(final String aMethodName) {
	methodName = aMethodName;
    }

}
