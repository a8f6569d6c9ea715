package fr.zalmetia.socle.exception.ws;

import org.codehaus.xfire.fault.FaultInfoException;

/**
 * Exception commune aux faults des services web : XFire écrit le détail rendu par
 * {@link #getFaultInfo()}.
 */
public abstract class WSCommonException extends FaultInfoException {

    private FaultDetail faultDetail;

    /**
     * Constructeur, le détail sera créé par {@link #createFaultDetail()}
     * @param message
     * @param cause
     */
    public WSCommonException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructeur avec un détail déjà construit
     * @param message
     * @param details
     */
    public WSCommonException(String message, FaultDetail details) {
        super(message);
        this.faultDetail = details;
    }

    /**
     * Créer le détail de la fault quand aucun n'a été donné
     * @return le détail de la fault
     */
    protected abstract FaultDetail createFaultDetail();

    /**
     * Retourne le détail de la fault
     * @return le détail donné au constructeur, sinon celui de {@link #createFaultDetail()}
     */
    public FaultDetail getFaultInfo() {
        if (faultDetail == null) {
            faultDetail = createFaultDetail();
        }
        return faultDetail;
    }
}
