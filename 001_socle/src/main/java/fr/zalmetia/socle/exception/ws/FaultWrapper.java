/*
 * Spring throws advice that turns exceptions from advised methods into web-service faults: any
 * Throwable other than a FaultInfoException is rethrown as a WSTechnicalException carrying the
 * original message and cause.
 */
package fr.zalmetia.socle.exception.ws;

import org.codehaus.xfire.fault.FaultInfoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.ThrowsAdvice;

/**
 * Encapsule une exception dans une fault
 *
 *
 */
public class FaultWrapper implements ThrowsAdvice{
    
    private static Logger logger = LoggerFactory.getLogger(FaultWrapper.class);
    
    /**
     * Encapsule une exception dans une fault
     * @param ex
     * @throws WSTechnicalException
     */
    public void afterThrowing(Throwable ex) throws WSTechnicalException{
        
        if(ex instanceof FaultInfoException){
            if(logger.isDebugEnabled()){
                logger.debug("L'exception levée est déjà une fault");
            }
            // Returning normally lets Spring rethrow the original exception unchanged, so an
            // existing fault is not wrapped twice.
            return;
        }else{
            if(logger.isDebugEnabled()){
                logger.debug("Encapsulation de l'exception "+ex.getClass().getName()+ " dans une fault");
            }
            throw new WSTechnicalException(ex.getMessage(),ex);
        }

    }

}
