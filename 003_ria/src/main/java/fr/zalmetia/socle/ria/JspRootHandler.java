/*
 * A Facelets tag handler that adds nothing of its own. apply hands the context and parent straight
 * to the next handler, so the tag's body is built as if the tag were absent.
 */
package fr.zalmetia.socle.ria;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;

import javax.faces.component.UIComponent;

/**
 * Gère l'imbrication de tags jsp dans les tag Facelet
 */
public class JspRootHandler extends TagHandler {

    public JspRootHandler(TagConfig config) {
        super(config);
    }

    public void apply(FaceletContext ctx, UIComponent parent)
            throws IOException {
        nextHandler.apply(ctx, parent);
    }
}
