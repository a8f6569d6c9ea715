/*
 * Runs an echo service through the whole server stack built from the socle pieces, then checks
 * from the SOAP response how failures become faults and how a log id travels. setUp builds the
 * service for each test. call wraps a header and a text in a SOAP 1.1 envelope and feeds it to
 * invokeService. The implementation stores in logIdSeen the MDC value it sees while it runs, so
 * the tests can compare what happened inside the call with what the response and the MDC hold
 * afterwards.
 */
package fr.zalmetia.socle.xfire;

import java.io.StringReader;

import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.test.AbstractXFireTest;
import org.codehaus.xfire.util.STAXUtils;
import org.jdom.Document;
import org.slf4j.MDC;
import org.springframework.aop.framework.ProxyFactory;

import fr.zalmetia.socle.exception.ws.FaultDetail;
import fr.zalmetia.socle.exception.ws.FaultWrapper;
import fr.zalmetia.socle.exception.ws.WSTechnicalException;
import fr.zalmetia.socle.xfire.handlers.InLogger;
import fr.zalmetia.socle.xfire.handlers.OutLogger;
import fr.zalmetia.socle.xfire.spring.WsServiceFactory;

/**
 * A service joined as a caller joins it: WsServiceFactory, InLogger/OutLogger, and an
 * implementation proxied by Spring AOP with FaultWrapper as advice.
 */
public class SocleServiceTest extends AbstractXFireTest {

    public interface Echo {
        String echo(String text) throws WSTechnicalException;
    }

    private String logIdSeen;

    protected void setUp() throws Exception {
        super.setUp();
        // The text picks the behaviour: "own" throws a WSTechnicalException that carries its own
        // detail, "boom" throws an unchecked exception, and any other text is echoed back.
        ProxyFactory proxy = new ProxyFactory(new Echo() {
            public String echo(String text) throws WSTechnicalException {
                logIdSeen = MDC.get("logid");
                if ("own".equals(text)) {
                    FaultDetail detail = new FaultDetail();
                    detail.setCode("CODE_OWN");
                    throw new WSTechnicalException("own", detail);
                }
                if ("boom".equals(text)) {
                    throw new IllegalStateException("boom happened");
                }
                return text;
            }
        });
        proxy.addAdvice(new FaultWrapper());
        Service service = new WsServiceFactory(getTransportManager()).create(Echo.class, "Echo", "urn:test", null);
        // The invoker gets the advised proxy, not the bare implementation, so every call passes
        // through FaultWrapper first.
        service.setInvoker(new BeanInvoker(proxy.getProxy()));
        service.addInHandler(new InLogger());
        service.addOutHandler(new OutLogger());
        getServiceRegistry().register(service);
        // Binds prefix t to the namespace of the TechnicalFault element, so the XPath assertions
        // can match it.
        addNamespace("t", "http://www.company.example");
    }

    private Document call(String header, String text) throws Exception {
        // The text is pasted into the XML unescaped, so it must be plain words like the ones the
        // tests use.
        String request = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Header>" + header
                + "</s:Header><s:Body><echo xmlns='urn:test'><in0>" + text + "</in0></echo></s:Body></s:Envelope>";
        return invokeService("Echo", STAXUtils.createXMLStreamReader(new StringReader(request)));
    }

    public void testExceptionsBecomeTechnicalFaults() throws Exception {
        Document response = call("", "boom");
        assertValid("//detail/t:TechnicalFault/*[local-name()='code'][.='CODE_TECH_ERROR']", response);
        assertValid("//detail/t:TechnicalFault/*[local-name()='detailMessage'][.='boom happened']", response);

        // A WSTechnicalException that already has a detail keeps its code: CODE_OWN is there, and
        // CODE_TECH_ERROR appears nowhere in the response.
        response = call("", "own");
        assertValid("//detail/t:TechnicalFault/*[local-name()='code'][.='CODE_OWN']", response);
        assertInvalid("//*[.='CODE_TECH_ERROR']", response);
    }

    public void testLogIdCarriedThroughTheCall() throws Exception {
        Document response = call("<logid>req-42</logid>", "hello");
        assertNoFault(response);
        assertValid("/s:Envelope/s:Header/logid[.='req-42']", response);
        assertEquals("req-42", logIdSeen);
        // Once the call is over, the id taken from the header is gone from the MDC.
        assertNull(MDC.get("logid"));

        // With no logid header, the id already in the MDC is what the implementation sees, and it
        // is left in place afterwards. It is removed at the end so later tests start without it.
        MDC.put("logid", "before");
        call("", "hello");
        assertEquals("before", logIdSeen);
        assertEquals("before", MDC.get("logid"));
        MDC.remove("logid");
    }
}
