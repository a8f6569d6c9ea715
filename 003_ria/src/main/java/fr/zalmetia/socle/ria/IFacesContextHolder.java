package fr.zalmetia.socle.ria;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Provides a set of methods to interract with javax.faces.context.FacesContext,
 * as well as common tasks using that class.<br/>
 * It is mainly to be used in JSF managed beans, and the ExternalContext
 * attributes.
 * 
 *
 */
public interface IFacesContextHolder {
	/**
	 * 
	 * @return the current Faces context
	 */
	public FacesContext getFacesContext();

	/**
	 * Gets a request parameter.
	 * 
	 * @param parameterName
	 *            the parameter name
	 * @return the parameter's value
	 */
	public Object getRequestParameter(Object parameterName);

	/**
	 * Gets all request parameters as a {@link Map} : keys are parameters names
	 * and values their corresponding values.
	 * 
	 * @return all request parameters
	 */
	public Map getRequestParameters();

	/**
	 * Gets a request attribute.
	 * 
	 * @param attributeName
	 *            the attribute name
	 * @return the attribute's value
	 */
	public Object getRequestAttribute(Object attributeName);

	/**
	 * Gets all request attributes as a {@link Map} : keys are attribute names
	 * and values their corresponding values.
	 * 
	 * @return all request attributes
	 */
	public Map getRequestAttributes();

	/**
	 * Adds an error message for the specified component.
	 * 
	 * @param component
	 *            the target component
	 * @param errorMessage
	 *            the error message to display
	 */
	public void addErrorMessage(UIComponent component, String errorMessage);

	/**
	 * Adds an error message.
	 * 
	 * @param errorMessage
	 *            the error message to display
	 */
	public void addErrorMessage(String errorMessage);
}
