package fr.zalmetia.socle.xfire.spring;

import org.codehaus.xfire.service.OperationInfo;
import org.codehaus.xfire.service.binding.BindingProvider;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.transport.TransportManager;

/**
 * Redéfinition de la calsse de gestion des services dans XFire
 * afin de tenir compte de la propriété <em>soapAction</em>
 * @see org.codehaus.xfire.service.binding.ObjectServiceFactory
 */
public class WsServiceFactory extends ObjectServiceFactory{

    /** Action Soap par défaut */
    private String theSoapAction = null;

    /** Nom de la méthode appelée (true ou false) */
    private String methodName = null;

    /** Action Soap par défaut */
    private static final String DEFAULT_URI = "urn:";

    /**
     * constructeur
     */
    public WsServiceFactory(){
        super();
    }

    /**
     * constructeur
     * @param transportManager pour le transport
     * @param bindingProvider pour le binding
     */
    public WsServiceFactory(TransportManager transportManager, BindingProvider bindingProvider){
        super(transportManager, bindingProvider);
    }

    /**
     * constructeur
     * @param transportManager pour le transport
     */
    public WsServiceFactory(TransportManager transportManager){
        super(transportManager);
    }

    /**
     * constructeur
     * @param bindingProvider pour le binding
     */
    public WsServiceFactory(BindingProvider bindingProvider){
        super(bindingProvider);
    }

    /**
     * @see org.codehaus.xfire.service.binding.ObjectServiceFactory#getAction(org.codehaus.xfire.service.OperationInfo)
     */
    protected String getAction(final OperationInfo op){
        // The action from the parent factory takes priority; this class only supplies one when
        // that action is null or empty.
        final String action = super.getAction(op);
        final String name = op.getName();
        return getActionName(action, name);
    }

    /**
     * Retourne le nom de l'action
     * @param action action pour le retour si valide
     * @param name nom du retour si la validation l'autorise
     * @return nom de l'action
     */
    protected String getActionName(final String action, final String name){
        // Order of precedence: a non-empty inherited action, then the configured soapAction, then
        // the "urn:" prefix plus the operation name.
        if(action != null && !"".equals(action)){
            return action;
        }
        if(theSoapAction != null && !"".equals(theSoapAction)){
            // Only the exact string "true" appends the operation name. "TRUE" or "yes" leave the
            // bare soapAction, which every operation then shares.
            if(methodName != null && "true".equals(methodName)){
                // With soapAction "urn:svc" and operation "getX", this gives "urn:svc/getX".
                return theSoapAction + "/" + name;
            }
            return theSoapAction;
        }
        // With no soapAction set, operation "getX" gives "urn:getX".
        return DEFAULT_URI + name;
    }

    /**
     * Accesseur.
     * @return theSoapAction.
     */
    public String getTheSoapAction(){
        return theSoapAction;
    }

    /**
     * Setter.
     * @param newSoapAction nouveau theSoapAction.
     */
    public void setTheSoapAction(final String newSoapAction){
        theSoapAction = newSoapAction;
    }


    /**
     * Accesseur.
     * @return the methodName.
     */
    public String getMethodName(){
        return this.methodName;
    }


    /**
     * Setter.
     * @param aMethodName the methodName to set.
     */
    public void setMethodName(String aMethodName){
        this.methodName = aMethodName;
    }
}
