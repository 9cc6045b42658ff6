package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.UtilizacaoVeiculo;
import br.gov.pi.tce.sagres.entity.Veiculo;
import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.service.CadastroService;

import javax.persistence.PersistenceException;
import javax.swing.JComponent;

import org.hibernate.exception.ConstraintViolationException;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;

/**
 * Operações do diálogo de utilização de veículos (as de CadastroService, sob os nomes que o
 * diálogo usa) e as ligações dos seus campos à utilização atual.
 */
public class VehicleUsageController extends CadastroService<UtilizacaoVeiculo> {

    private BindingGroup bindingGroup = new BindingGroup();

    /**
     * MainWindow.unidadeGestora must already be set before this runs, since new usages take its
     * month and year as their competência.
     */
    public VehicleUsageController() {
        setCompetencia(MainWindow.unidadeGestora.getMesReferencia(), MainWindow.unidadeGestora.getAnoReferencia());
    }

    public UtilizacaoVeiculo getCurrent() {
        return getEntidade();
    }

    public void setCurrent(UtilizacaoVeiculo utilizacao) {
        setEntidade(utilizacao);
    }

    // Dá o veículo à utilização nova, que fica com a competência para ser gravada em save.
    public void setVeiculo(Veiculo veiculo) {
        getEntidade().setVeiculo(veiculo);
        persistir();
    }

    public void remove() {
        remover();
    }

    public String validate() {
        return validar();
    }

    // Uma violação de restrição (a mesma utilização no mês) chega ao diálogo como a do Hibernate.
    public void save() {
        try {
            salvar();
        } catch (PersistenceException ex) {
            if (ex.getCause() instanceof ConstraintViolationException) {
                throw (ConstraintViolationException) ex.getCause();
            }
            throw ex;
        }
    }

    /**
     * Bindings collect in the group and only take effect on bind(). setConverter replaces the
     * previous converter, so with several converters only the last one stays, and an empty array
     * leaves none.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addBinding(Object origem, String propriedade, JComponent alvo, String propriedadeAlvo, Converter[] conversores) {
        // READ_WRITE sends edits in the component back to the entity, and the entity's property
        // change events update the component.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, origem,
                BeanProperty.create(propriedade), alvo, BeanProperty.create(propriedadeAlvo));
        for (Converter conversor : conversores) {
            binding.setConverter(conversor);
        }
        bindingGroup.addBinding(binding);
    }

    public void bind() {
        bindingGroup.bind();
    }

    // Desfaz as ligações e as descarta, para que o próximo bind ligue só as novas.
    public void unbind() {
        bindingGroup.unbind();
        bindingGroup = new BindingGroup();
    }
}
