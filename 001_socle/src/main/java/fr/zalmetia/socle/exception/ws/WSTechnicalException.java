package fr.zalmetia.socle.exception.ws;

import javax.xml.namespace.QName;

/**
 * Exception technique à utiliser quand un problème est trouvé dans l'exécution d'une service web.
 * 
 *
 */
public class WSTechnicalException extends WSCommonException {

    private static final long serialVersionUID = 3280030389025987415L;

    /**
     * Constructeur
     * @param message
     * @param cause
     */
    public WSTechnicalException(String message, Throwable cause) {
        // Used by FaultWrapper with the wrapped throwable's own message.
        super(message, cause);
    }
    
    public WSTechnicalException(String message, FaultDetail details) {
        super(message, details);
    }


    /**
     * Retourne le nom de la fault
     * @return le nom de la fault
     */
    public static QName getFaultName(){
        // Each call returns a new QName instance.
        return new QName("http://www.company.example","TechnicalFault");
    }
    
    /**
     * Créer un détail de fault avec un code CODE_TECH_ERROR
     */
    @Override
    protected FaultDetail createFaultDetail() {
      
        // Every technical fault carries the fixed code CODE_TECH_ERROR whatever its cause; only
        // the message varies.
        FaultDetail faultDetail = new FaultDetail();
        faultDetail.setCode("CODE_TECH_ERROR");
        faultDetail.setDetailMessage(super.getMessage());
        return faultDetail;
    }
}
