/*
 * Checks that DefaultFacesContextHolder reads request data and queues error messages through the
 * FacesContext and mock request set up by AbstractJsfTestCase.
 */
package fr.zalmetia.socle.ria;

import static org.junit.Assert.assertEquals;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIOutput;

import org.apache.myfaces.test.base.junit4.AbstractJsfTestCase;
import org.junit.Test;

public class DefaultFacesContextHolderTest extends AbstractJsfTestCase {

    private final IFacesContextHolder holder = new DefaultFacesContextHolder();

    @Test
    public void readsTheCurrentRequest() {
        // Values put on the mock request are read back one by one and also through the whole
        // parameter and attribute maps.
        request.addParameter("name", "value");
        request.setAttribute("user", "alice");

        assertEquals("value", holder.getRequestParameter("name"));
        assertEquals("value", holder.getRequestParameters().get("name"));
        assertEquals("alice", holder.getRequestAttribute("user"));
        assertEquals("alice", holder.getRequestAttributes().get("user"));
    }

    @Test
    public void queuesErrorMessages() {
        UIOutput field = new UIOutput();
        field.setId("field");
        // The field is added to the view root so that "field" is the client id its message is
        // queued under.
        facesContext.getViewRoot().getChildren().add(field);

        // A message for a component puts the text in the summary, with error severity. A message
        // with no component is global: it is read with getMessages(null), and the text is in its
        // detail.
        holder.addErrorMessage(field, "wrong value");
        holder.addErrorMessage("global failure");

        FacesMessage forField = (FacesMessage) facesContext.getMessages("field").next();
        assertEquals("wrong value", forField.getSummary());
        assertEquals(FacesMessage.SEVERITY_ERROR, forField.getSeverity());
        assertEquals("global failure", ((FacesMessage) facesContext.getMessages(null).next()).getDetail());
    }
}
