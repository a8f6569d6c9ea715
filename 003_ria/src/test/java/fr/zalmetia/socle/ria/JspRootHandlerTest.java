/*
 * Compiles the /jsproot.xhtml test page with the implicit Facelets tag libraries, builds its
 * components under the view root and renders them. The check is that only the page's content
 * reaches the output.
 */
package fr.zalmetia.socle.ria;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import javax.faces.component.UIComponent;

import org.apache.myfaces.test.base.junit4.AbstractJsfTestCase;
import org.apache.myfaces.test.mock.MockResponseWriter;
import org.junit.Test;

import com.sun.facelets.compiler.Compiler;
import com.sun.facelets.compiler.SAXCompiler;
import com.sun.facelets.compiler.TagLibraryConfig;
import com.sun.facelets.impl.DefaultFaceletFactory;
import com.sun.facelets.impl.DefaultResourceResolver;

public class JspRootHandlerTest extends AbstractJsfTestCase {

    @Test
    public void pageWrappedInJspRootRendersOnlyItsContent() throws Exception {
        Compiler compiler = new SAXCompiler();
        new TagLibraryConfig().loadImplicit(compiler);
        DefaultFaceletFactory factory = new DefaultFaceletFactory(compiler, new DefaultResourceResolver());
        factory.getFacelet(getClass().getResource("/jsproot.xhtml")).apply(facesContext, facesContext.getViewRoot());

        StringWriter out = new StringWriter();
        // The writer must be set before encoding, because encodeAll writes through the context's
        // response writer.
        facesContext.setResponseWriter(new MockResponseWriter(out, "text/html", "UTF-8"));
        for (Object child : facesContext.getViewRoot().getChildren()) {
            ((UIComponent) child).encodeAll(facesContext);
        }
        // trim drops the whitespace around the rendered content, so only the markup itself is
        // compared.
        assertEquals("Hello <b>world</b>", out.toString().trim());
    }
}
