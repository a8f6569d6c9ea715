/*
 * Gives JSF managed beans access to the current request. Each method fetches the FacesContext
 * through getCurrentInstance() on every call rather than keeping it in a field, so one instance
 * holds no state and can serve any request. The methods then read parameters or attributes from
 * the ExternalContext, or queue error messages. Calls only work while a Faces request is being
 * processed on the calling thread.
 */
package fr.zalmetia.socle.ria;

import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
* Implementing class of {@linkplain IFacesContextHolder}, for use in the GUI
* layer.<br/>
* 
* 
*/
public class DefaultFacesContextHolder implements IFacesContextHolder {

	/**
	 * {@inheritDoc}
	 */
	public FacesContext getFacesContext() {
		return FacesContext.getCurrentInstance();
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getRequestParameter(Object parameterName) {
		return getFacesContext().getExternalContext().getRequestParameterMap()
				.get(parameterName);
	}

	/**
	 * {@inheritDoc}
	 */
	public Map getRequestParameters() {
		return getFacesContext().getExternalContext().getRequestParameterMap();
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getRequestAttribute(Object attributeName) {
		return getFacesContext().getExternalContext().getRequestMap().get(
				attributeName);
	}

	/**
	 * {@inheritDoc}
	 */
	public Map getRequestAttributes() {
		return getFacesContext().getExternalContext().getRequestMap();
	}

	/**
	 * {@inheritDoc}
	 */
	public void addErrorMessage(UIComponent component, String errorMessage) {
		// The client id ties the message to this component, so message tags bound to it can show
		// it.
		String id = component.getClientId(getFacesContext());

		// The same text is used as both summary and detail.
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
				errorMessage, errorMessage);

		getFacesContext().addMessage(id, message);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addErrorMessage(String errorMessage) {
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
				errorMessage, errorMessage);
		// A null client id makes this a global message that is not tied to any component.
		getFacesContext().addMessage(null, message);
	}
}
