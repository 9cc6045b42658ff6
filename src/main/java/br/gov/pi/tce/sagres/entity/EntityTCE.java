package br.gov.pi.tce.sagres.entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base das entidades: os setters avisam as mudanças por changeSupport, e o beans binding observa a
 * entidade pelos métodos de ouvinte abaixo. changeSupport não é persistido.
 */
public abstract class EntityTCE {

    /**
     * Built with this entity as source, so listeners get events whose getSource() is the entity
     * itself. Being transient keeps it out of persistence.
     */
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
