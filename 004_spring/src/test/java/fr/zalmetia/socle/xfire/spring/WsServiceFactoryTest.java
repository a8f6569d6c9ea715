/*
 * Checks the SOAP action WsServiceFactory gives the getQuote operation on the SOAP 1.1 HTTP
 * binding. One factory is reused, so each setting adds to the one before. The action starts as
 * urn:getQuote. Once setTheSoapAction("urn:svc") is called it is urn:svc. With
 * setMethodName("true") as well it becomes urn:svc/getQuote.
 */
package fr.zalmetia.socle.xfire.spring;

import static org.junit.Assert.assertEquals;

import org.codehaus.xfire.DefaultXFire;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.soap.AbstractSoapBinding;
import org.codehaus.xfire.transport.http.SoapHttpTransport;
import org.junit.Test;

public class WsServiceFactoryTest {

    public interface Quote {
        String getQuote(String symbol);
    }

    private static String actionOf(WsServiceFactory factory) {
        // Each call builds a new service, so it uses the factory's settings at that moment.
        Service service = factory.create(Quote.class);
        AbstractSoapBinding binding = (AbstractSoapBinding) service.getBinding(SoapHttpTransport.SOAP11_HTTP_BINDING);
        return binding.getSoapAction(service.getServiceInfo().getOperation("getQuote"));
    }

    @Test
    public void namesSoapActions() {
        WsServiceFactory factory = new WsServiceFactory(new DefaultXFire().getTransportManager());
        assertEquals("urn:getQuote", actionOf(factory));

        factory.setTheSoapAction("urn:svc");
        assertEquals("urn:svc", actionOf(factory));

        factory.setMethodName("true");
        assertEquals("urn:svc/getQuote", actionOf(factory));
    }
}
