package br.gov.pi.tce.sagres.service;

import br.gov.pi.tce.sagres.gui.MainWindow;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.Hibernate;
import org.jdesktop.beansbinding.BeanProperty;

/**
 * Operações de cadastro de uma entidade, iguais para todas, num EntityManager próprio. A tela
 * abre a transação e a mantém aberta; salvar a confirma e abre outra.
 */
public class CadastroService<T> {

    /**
     * Shared by every screen; a javax.validation Validator is thread-safe and reusable.
     */
    private static final Validator VALIDADOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * One EntityManager per screen. encerrar closes it, and the service is unusable after that.
     */
    private final EntityManager entityManager = MainWindow.entityManagerFactory.createEntityManager();
    // Entidades novas ainda não gravadas (comparadas por identidade, não por equals).
    private final Set<Object> novos = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private T entidade;
    private Short mesReferencia;
    private Short anoReferencia;

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public T getEntidade() {
        return entidade;
    }

    public void setEntidade(T entidade) {
        this.entidade = entidade;
    }

    // Competência dada aos registros novos.
    public void setCompetencia(int mes, int ano) {
        // Narrowed to short: month 1..12 and a four-digit year fit without loss.
        this.mesReferencia = (short) mes;
        this.anoReferencia = (short) ano;
    }

    /**
     * Marca a entidade atual como nova e lhe dá a competência, quando ela tem mês e ano de
     * referência. Com chaves IDENTITY o Hibernate a inseriria já no persist, antes de preenchida;
     * por isso ela só é gravada em salvar.
     */
    public void persistir() {
        novos.add(entidade);
        BeanProperty<Object, Short> mes = BeanProperty.create("mesReferencia");
        BeanProperty<Object, Short> ano = BeanProperty.create("anoReferencia");
        // Only entities with a writable mesReferencia get the competence, and anoReferencia is
        // assumed to exist alongside it.
        if (mes.isWriteable(entidade)) {
            mes.setValue(entidade, mesReferencia);
            ano.setValue(entidade, anoReferencia);
        }
    }

    // Uma entidade nova apenas deixa de ser gravada; uma gravada é excluída ao salvar.
    public void remover() {
        if (!novos.remove(entidade)) {
            // remove accepts only managed entities, so a detached record is merged first. The
            // delete reaches the database on the next flush.
            entityManager.remove(entityManager.contains(entidade) ? entidade : entityManager.merge(entidade));
        }
    }

    // As mensagens de validação da entidade atual, uma por linha, ou null quando ela é válida.
    public String validar() {
        return mensagensDeValidacao(entidade);
    }

    // As mensagens de validação do registro, uma por linha, ou null quando ele é válido. Um proxy
    // (registro alcançado antes por uma relação) é validado pela entidade que ele carrega.
    public static String mensagensDeValidacao(Object registro) {
        // A TreeSet sorts and deduplicates: two fields with the same message show it once, in a
        // stable order.
        Set<String> mensagens = new TreeSet<String>();
        for (ConstraintViolation<Object> violacao : VALIDADOR.validate(Hibernate.unproxy(registro))) {
            mensagens.add(violacao.getMessage());
        }
        return mensagens.isEmpty() ? null : String.join("\n", mensagens);
    }

    /**
     * Grava as entidades novas, a atual e as criadas antes dela, e confirma a transação. O flush
     * vem antes do commit, para que uma violação de restrição chegue como PersistenceException com
     * a transação ainda aberta.
     */
    public void salvar() {
        // The identity set keeps no insertion order, so the order among several new entities is
        // unspecified.
        for (Object novo : novos) {
            entityManager.persist(novo);
        }
        entityManager.flush();
        entityManager.getTransaction().commit();
        // If flush or commit throws, this line is not reached and novos keeps its entries. The
        // caller's reload then rolls back and clears them.
        novos.clear();
        // A new transaction starts at once, because the screen expects one to be open at all
        // times.
        entityManager.getTransaction().begin();
    }

    /**
     * Desfaz o que não foi salvo e relê a consulta: as entidades voltam como estão no banco, numa
     * transação nova.
     */
    @SuppressWarnings("rawtypes")
    public List consultar(Query query) {
        EntityTransaction transacao = entityManager.getTransaction();
        if (transacao.isActive()) {
            transacao.rollback();
        }
        // clear detaches every entity, so records obtained before this call are no longer managed.
        entityManager.clear();
        novos.clear();
        transacao.begin();
        return query.getResultList();
    }

    // Desfaz a transação aberta e fecha o EntityManager, quando a tela é fechada.
    public void encerrar() {
        // A second call finds the manager closed and does nothing, so both the window listener and
        // dispose may call this.
        if (entityManager.isOpen()) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            entityManager.close();
        }
    }
}
